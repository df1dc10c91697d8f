/* Working replacement for the com.chad.library section entity (not served): either a section header
 * row (isHeader, header) or a content row carrying t. */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /**
     * Lacks the library's constructor that takes t.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
