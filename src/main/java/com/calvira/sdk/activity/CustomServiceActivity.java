/*
 * Customer service page that shows SdkConstants.customerServiceContact and closes on its back
 * icon.
 */
package com.calvira.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.ResourceHelper;
import com.calvira.sdk.constant.SdkConstants;

/**
 * Customer service page: shows the contact that the SDK's configuration gives.
 */
public class CustomServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and its views are looked up by resource name through ResourceHelper.
        ResourceHelper helper = ResourceHelper.getInstance(this);
        View root = helper.inflateLayout("xj_activity_custom_service");
        setContentView(root);
        ((TextView) helper.findView(root, "tv_contact")).setText(SdkConstants.customerServiceContact);
        helper.findView(root, "iv_back").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
