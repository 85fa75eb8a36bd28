/*
 * Creates an Android WebView on the stored context and registers it under the given id; reusing an
 * id replaces the earlier instance.
 */
package webviews;

import android.content.Context;
import android.webkit.WebView;

public final class InstanceHostApiImpl implements WebViewApis.InstanceHostApi {
    public final InstanceRegistry instanceManager;
    public final Context context;

    public InstanceHostApiImpl(InstanceRegistry instanceManager, Context context) {
        this.instanceManager = instanceManager;
        this.context = context;
    }

    public void create(Long instanceId) {
        instanceManager.addInstance(new WebView(context), instanceId);
    }
}
