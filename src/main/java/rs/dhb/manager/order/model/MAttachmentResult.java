/*
 * Holds the parsed attachment list of an order; each entry is a file's name and URL as the reply
 * gives them, with getters only, so values come only from parsing.
 */
package rs.dhb.manager.order.model;

import java.util.List;

/**
 * Reply of an order's attachments (OrderManager getOrderAttachment): the files under data.
 */
public class MAttachmentResult {
    private List<Attachment> data;

    public List<Attachment> getData() {
        return data;
    }

    public static class Attachment {
        private String file_name;
        private String file_url;

        public String getFile_name() {
            return file_name;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
