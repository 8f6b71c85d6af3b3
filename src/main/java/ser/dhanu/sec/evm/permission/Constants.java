package ser.dhanu.sec.evm.permission;

/**
 * String keys for permissions, grant results, package name, request id and rationale messages,
 * plus a default request id number.
 */
public interface Constants {
    String PERMISSIONS = "__permissions__";
    String GRANT_RESULTS = "__grant_results__";
    String PACKAGE_NAME = "__package_name__";
    String REQUEST_ID = "__request_id__";
    String RATIONAL_MESSAGES = "__rational_messages__";
    int DEFAULT_ID = 987655678;
}
