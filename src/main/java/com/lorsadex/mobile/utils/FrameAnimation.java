package com.lorsadex.mobile.utils;

import android.widget.ImageView;

/**
 * 帧动画(可控制播放暂停等)
 */

public class FrameAnimation {
	private boolean paused;// 暂停标记
	private int state;// 当前帧动画状态
	private int pausedIndex;// 暂停时播放到的帧索引
	private ImageView imageView;
	private int[] frames;
	private int frameDuration;// 播放间隔
	private boolean loop;// 是否循环
	private int lastIndex;
	
	private AnimationListener listener;//帧动画事件监听接口对象

	/**
	 * 创建帧动画对象
	 * 
	 * @param imageView
	 *            用于显示动画的ImageView控件
	 * @param frames
	 *            帧动画的资源id数组
	 * @param frameDuration
	 *            帧间隔(毫秒)
	 * @param loop
	 *            是否循环播放
	 */
	public FrameAnimation(ImageView imageView, int[] frames, int frameDuration,
			boolean loop) {
		this.imageView = imageView;
		this.frames = frames;
		this.frameDuration = frameDuration;
		this.lastIndex = frames.length - 1;
		this.loop = loop;

		showFrame(0);
	}

	/**
	 * 延迟一个帧间隔后播放指定索引的帧
	 * @param index 帧索引
	 */
	private void showFrame(final int index) {
		imageView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(paused){// 暂停后的逻辑部分
					if(paused){
						state=4;// 暂停中
						pausedIndex=index;// 暂停时播放到的帧索引
						if (listener != null) {
							listener.onAnimationPause();// 帧动画暂停事件
						}
					}
				}else{// 未暂停时的逻辑
					if(index==0&&listener!=null){
						listener.onAnimationStart();// 开始帧动画
					}
					imageView.setBackgroundResource(frames[index]);
					if (index == lastIndex) {
						if (loop) {
							if (listener != null) {
								listener.onAnimationRepeat();// 重复帧动画事件
							}
							showFrame(0);
						} else {
							if (listener != null) {
								listener.onAnimationEnd();// 帧动画播放完成
							}
						}
					} else {
						showFrame(index + 1);
					}
				}
			}
		}, frameDuration);
	}

	/**
	 * 帧动画事件监听设置
	 * @param listener
	 */
	public void setAnimationListener(AnimationListener listener) {
		this.listener = listener;
	}
	
	public boolean isPause() {
		return paused;
	}

	// 帧动画事件监听接口
	public interface AnimationListener {

		public void onAnimationStart();// 帧动画开始播放时回调的方法(不循环只在第一次调用 循环会在每次开始时都调用)

		public void onAnimationEnd();// 帧动画播放完成时回调的方法

		public void onAnimationRepeat();// 帧动画每次重复播放时回调的方法

		public void onAnimationPause();// 帧动画暂停
	}

}
