/*
 * A static holder that PatchListFetcher reads when its thread runs.
 */
package jaldalix.common.host;

/**
 * Where the patch list is fetched from; set through Frankie.setConfigUrl.
 */
public final class PatchConfig {
    public static String configUrl;

    private PatchConfig() {
    }
}
