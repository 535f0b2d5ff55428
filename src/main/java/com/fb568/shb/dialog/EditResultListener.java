package com.fb568.shb.dialog;

/**
 * Called only from the confirm button, so isConfirm is currently always true.
 */
public interface EditResultListener {
   /**
    * 按下确定后的回调函数
    * @param content  用户输入的内容
    * @param isConfirm  是否是确认
    */ 
   public void onResult(String content, boolean isConfirm);
}
