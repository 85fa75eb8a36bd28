/*
 * Enumerates fixed error codes with their messages, and converts each to the imported ApiException
 * wrapping a Status built from that code and message.
 */
package errors;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public enum ErrorCode {
    ERROR_INTERNAL_ERROR(907135001, "internal error"),
    ERROR_ARGUMENTS_INVALID(907135002, "arguments invalid"),
    ERROR_MISSING_PROJECT_ID(907135003, "no project id in the meta-data"),
    ERROR_MAIN_THREAD(907135004, "not allowed on the main thread"),
    ERROR_OPER_IN_CHILD_PROCESS(907135005, "not allowed in a child process");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Builds a new exception on every call, so callers never share an instance.
     */
    public ApiException toApiException() {
        return new ApiException(new Status(code, message));
    }
}
