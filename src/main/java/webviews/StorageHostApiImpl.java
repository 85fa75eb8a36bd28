/*
 * Holds only the shared instance registry and declares no operations of its own.
 */
package webviews;

public final class StorageHostApiImpl implements WebViewApis.StorageHostApi {
    public final InstanceRegistry instanceManager;

    public StorageHostApiImpl(InstanceRegistry instanceManager) {
        this.instanceManager = instanceManager;
    }
}
