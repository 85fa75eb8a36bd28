/*
 * Creates a JavaScriptChannel value from a name and registers it in the shared registry under the
 * given id.
 */
package webviews;

public final class ChannelHostApiImpl implements WebViewApis.ChannelHostApi {
    public final InstanceRegistry instanceManager;

    public ChannelHostApiImpl(InstanceRegistry instanceManager) {
        this.instanceManager = instanceManager;
    }

    public void create(Long instanceId, String channelName) {
        // A null instanceId fails when it is unboxed to the registry's long parameter.
        instanceManager.addInstance(new JavaScriptChannel(channelName), instanceId);
    }

    /**
     * Being a record, two channels with equal names compare equal, which the tests rely on.
     */
    public record JavaScriptChannel(String name) {
    }
}
