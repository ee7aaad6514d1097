package solvavex.qianshi.com.wheelView;

/**
 * 轮适配器接口
 */
public interface WheelAdapter {
    
    /**
     * 范围(0, getItemsCount()-1)
     * @return 数据项的数量
     */
    public int getItemsCount();
    
    /**
     * 返回具有指定索引数据的文本
     * 
     * @param index
     *            项目索引
     * @return
     */
    public String getItem(int index);
    
    /**
     * 返回文本的最大长度
     * @return
     */
    public int getMaximumLength();
}
