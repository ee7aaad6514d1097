/*
 * Reports an item count and a list of LogisticsData entries.
 */
package solvavex.qianshi.com.view.nodeprogress;

import java.util.List;

public interface NodeProgressAdapter {
    public int getCount();

    public List<LogisticsData> getData();
}
