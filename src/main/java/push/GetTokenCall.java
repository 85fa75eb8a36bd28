/*
 * Token request call that, on success, saves the token in the push_client preferences under the
 * key for the request's subject and returns it as a TokenResult.
 */
package push;

import android.content.Context;

import com.huawei.hms.aaid.entity.TokenReq;
import com.huawei.hms.aaid.entity.TokenResult;
import com.huawei.hms.common.internal.TaskApiCall;

public class GetTokenCall extends TaskApiCall<TokenResult> {
    private final Context context;

    public GetTokenCall(String uri, TokenReq request, Context context, String reportId) {
        super(uri, request, reportId);
        this.context = context;
    }

    @Override
    protected TokenResult onSuccess(String token) {
        // With an empty subject id the key is token_info_v2, which is where hasToken looks;
        // otherwise the subject id itself becomes the key.
        new PreferenceHelper(context).saveString(PreferenceHelper.tokenKey(request.getSubjectId()), token);
        return new TokenResult(token);
    }
}
