/* Working replacement for the handmark pull-to-refresh library (not served): the pull header's text. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
