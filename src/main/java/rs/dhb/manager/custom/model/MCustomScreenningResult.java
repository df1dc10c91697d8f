/*
 * Holds areas as they are parsed from the screening reply. Only selected is set on the client, so
 * a screen can mark the chosen area in the list it shows.
 */
package rs.dhb.manager.custom.model;

/**
 * Reply parts of the customer screening: the areas a customer list can be filtered by.
 */
public class MCustomScreenningResult {

    /** An area; has_child "T" when it has sub-areas. selected marks the chosen one. */
    public static class MSArea1 {
        private String area_id;
        private String area_name;
        private String has_child;
        private boolean selected;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public boolean isChild() {
            // Any value other than exactly "T", null included, reads as having no sub-areas.
            return "T".equals(has_child);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
