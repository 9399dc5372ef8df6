/*
 * Copies platform certification results into xsdk types: the query's error code becomes the
 * message code, and the age and certified flag become the cert info. A null input still yields a
 * freshly constructed object with default fields rather than null, so callers never receive null
 * from either method.
 */
package com.lanmera.gpadapter;

import com.veltevio.sdk.access.GPQueryCertInfo;
import com.veltevio.sdk.access.GPQueryCertResult;
import com.lanmera.xsdk.QueryCertInfo;
import com.lanmera.xsdk.QueryCertInfoMessage;

public class CertInfoConverter {
    public static QueryCertInfoMessage toCertMessage(GPQueryCertResult gpQueryCertResult) {
        QueryCertInfoMessage message = new QueryCertInfoMessage();
        if (gpQueryCertResult != null) {
            message.mMessageCode = gpQueryCertResult.mErrCode;
        }
        return message;
    }

    public static QueryCertInfo toCertInfo(GPQueryCertInfo gpQueryCertInfo) {
        QueryCertInfo queryCertInfo = new QueryCertInfo();
        if (gpQueryCertInfo != null) {
            queryCertInfo.mAge = gpQueryCertInfo.mAge;
            queryCertInfo.mHasCertified = gpQueryCertInfo.mHasCertified;
        }
        return queryCertInfo;
    }
}
