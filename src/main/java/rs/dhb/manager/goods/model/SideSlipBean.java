/*
 * The id and name are fixed when the entry is built, and only the selected flag changes, starting
 * as false until the user picks the entry.
 */
package rs.dhb.manager.goods.model;

/**
 * One entry of a side-slip choice list (e.g. a brand): its id, its name and whether it is chosen.
 */
public class SideSlipBean {
    private String id;
    private String name;
    private boolean selected;

    public SideSlipBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
