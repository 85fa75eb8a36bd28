/*
 * Callable that wraps the install identifier from getAaid in an AAIDResult, creating and storing
 * the identifier on the first call.
 */
package push;

import android.content.Context;

import com.huawei.hms.aaid.entity.AAIDResult;

import java.util.concurrent.Callable;

public class GetAaidCall implements Callable<AAIDResult> {
    private final Context context;

    public GetAaidCall(Context context) {
        this.context = context;
    }

    @Override
    public AAIDResult call() {
        return new AAIDResult(AaidRequestFactory.getAaid(context));
    }
}
