package jaldalix.common.host;

/**
 * Where the patch list is fetched from; set through Frankie.setConfigUrl.
 */
public final class abrv {
    public static String CX;

    private abrv() {
    }
}
