/*
 * Copies the operator id, name, download URL, size and content id of a ConfUploadContent into a
 * new DocumentContent, the payload type that DocumentInfo.fromMsgContent already converts.
 */
package com.sellelor.calendarsdk.msgmgr;

import com.sellelor.calendarsdk.thrift.ConfUploadContent;
import com.sellelor.calendarsdk.thrift.DocumentContent;

public class MessageContentUtil {
    public static DocumentContent createDocumentContent(ConfUploadContent content) {
        DocumentContent documentContent = new DocumentContent();
        documentContent.setOperatorid(content.operatorid);
        documentContent.setDoc_name(content.doc_name);
        documentContent.setDown_url(content.down_url);
        documentContent.setSize(content.size);
        documentContent.setContentId(content.contentId);
        return documentContent;
    }
}
