/*
 * Looks up resources by name in a ResourceContext built over the caller's context and
 * SdkConstants.RESOURCE_PACKAGE, and fills annotated view fields from an inflated layout.
 * getInstance keeps one shared instance and rebuilds it whenever a different context is passed.
 * The ResourceContext sits in a public static field that every lookup reads, so a rebuild changes
 * what all callers see. Name lookups use getIdentifier with a resource type and the context's
 * package name. The injection methods turn each annotated field's name into a view id and call
 * findViewById on the given root.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.constant.SdkConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceHelper {

	private static ResourceHelper instance;

	/**
	 * Shared by all callers; the constructor overwrites it on every rebuild in getInstance.
	 */
	public static ResourceContext resourceContext;

	private ResourceHelper(ResourceContext context) {
		resourceContext = context;
	}

	public static ResourceHelper getInstance(Context context) {
		// Rebuilds when there is no instance, no resource context, or the passed context differs
		// from the stored base context; a null context with an existing instance reuses it. For
		// example, passing activity A, then B, then A again rebuilds three times.
		if (instance == null || resourceContext == null
				|| (resourceContext != null && context != null
						&& !context.equals(resourceContext.getBaseContext()))) {
			synchronized (ResourceHelper.class) {
				instance = new ResourceHelper(new ResourceContext(context,
						SdkConstants.RESOURCE_PACKAGE));
			}
		}

		return instance;
	}

	public String getString(int resid) {
		return resourceContext.getResources().getString(resid);
	}

	public Drawable getDrawable(String name) {
		return resourceContext.getResources().getDrawable(getDrawableId(name));
	}

	public Drawable getDrawableById(int resId) {
		return resourceContext.getResources().getDrawable(resId);
	}

	/**
	 * getIdentifier returns 0 when no resource has that name. The getDrawable, getColor and
	 * getStringByName lookups then throw from Resources.
	 */
	public int getDrawableId(String name) {
		return resourceContext.getResources().getIdentifier(name, "drawable",
				resourceContext.getPackageName());
	}

	public int getLayoutId(String name) {
		return resourceContext.getResources().getIdentifier(name, "layout",
				resourceContext.getPackageName());
	}

	public View inflateLayout(String name) {

		// Any failure is logged and returns null, so callers must check for null. One case is an
		// unknown layout name: it gives id 0, and getLayout throws. The layout is inflated with no
		// parent.
		try {
			LayoutInflater inflater = (LayoutInflater) resourceContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(resourceContext.getResources().getLayout(
					getLayoutId(name)), null);
		} catch (Exception e) {
			Log.e("XJLog", e.getMessage());
			return null;
		}
	}

	public String getStringByName(String name) {
		return resourceContext.getResources().getString(getStringId(name));
	}

	public String getFormattedString(String name, Object... formatArgs) {
		return resourceContext.getResources().getString(getStringId(name),
				formatArgs);
	}

	public int getStringId(String name) {
		return resourceContext.getResources().getIdentifier(name, "string",
				resourceContext.getPackageName());
	}

	public int getStyleId(String name) {
		return resourceContext.getResources().getIdentifier(name, "style",
				resourceContext.getPackageName());
	}

	public int getViewId(String name) {
		return resourceContext.getResources().getIdentifier(name, "id",
				resourceContext.getPackageName());
	}

	public int getColorId(String name) {
		return resourceContext.getResources().getIdentifier(name, "color",
				resourceContext.getPackageName());
	}

	public int getColor(String name) {
		return resourceContext.getResources().getColor(getColorId(name));
	}

	/**
	 * @param view
	 *            需要初始化的View
	 * @param objInstance
	 *            持有注解字段的对象
	 */
	public void injectViews(View view, Object objInstance) {
		// Scans fields of the object's class and its direct superclass only; higher ancestors are
		// not searched. Fields whose view annotation value is empty are skipped.
		Class<?> clazz = objInstance.getClass();
		List<Field> list = new ArrayList<Field>();
		Field[] currentFields = clazz.getDeclaredFields();
		list.addAll(Arrays.asList(currentFields));
		Class<?> superclass = clazz.getSuperclass();
		if (superclass != null) {
			Field[] superFields = superclass.getDeclaredFields();
			list.addAll(Arrays.asList(superFields));
		}

		for (Field field : list) {
			String viewId = viewName(field);
			if (viewId != null) {
				if (!TextUtils.isEmpty(viewId)) {
					field.setAccessible(true);
					try {
						// findView gives null when no view in the tree has that id, and the field
						// is then set to null rather than left unchanged.
						field.set(objInstance, findView(view, viewId));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Unlike injectViews, this scans only the object's own class. Any exception on one field is
	 * caught, so the remaining fields are still set.
	 */
	public void injectDeclaredViews(View view, Object objInstance) {
		Class<?> clazz = objInstance.getClass();
		Field[] currentFields = clazz.getDeclaredFields();

		for (Field field : currentFields) {
			String viewId = viewName(field);
			if (viewId != null) {
				if (!TextUtils.isEmpty(viewId)) {
					field.setAccessible(true);
					try {
						field.set(objInstance, findView(view, viewId));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The view id name that one of the view annotations gives the field, or null.
	 */
	private static String viewName(Field field) {
		// Annotations are checked in a fixed order, so a field carrying several uses the first
		// match: ViewId, then ViewInject, BindView, ViewByName, ViewName.
		if (field.getAnnotation(ViewId.class) != null) {
			return field.getAnnotation(ViewId.class).value();
		} else if (field.getAnnotation(ViewInject.class) != null) {
			return field.getAnnotation(ViewInject.class).value();
		} else if (field.getAnnotation(BindView.class) != null) {
			return field.getAnnotation(BindView.class).value();
		} else if (field.getAnnotation(ViewByName.class) != null) {
			return field.getAnnotation(ViewByName.class).value();
		} else if (field.getAnnotation(ViewName.class) != null) {
			return field.getAnnotation(ViewName.class).value();
		}
		return null;
	}

	public View findView(View obj, String id) {
		// The name is resolved as an "id" resource of the resource package; for example,
		// "btn_next" becomes the id registered under that name. An unknown name gives 0.
		return obj.findViewById(getViewId(id));
	}
}
