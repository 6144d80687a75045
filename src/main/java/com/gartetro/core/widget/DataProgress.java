package com.gartetro.core.widget;

/**
 * 处理后台加载数据的显示进度
 *  
 */
public interface DataProgress {

    /**
     * 显示加载数据或其它耗时操作的进度和信息
     *
     * @param msg 进度信息
     * @param progress 数据装载或其它操作的进度
     */
    void publishProgress(String msg, Integer progress);
}
