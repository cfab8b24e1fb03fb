/*
 * Serializable pair of an int grid and its title, both null until assigned.
 */
package com.meltaria.mano.pipe.config;

import java.io.Serializable;

/**
 * 需要分享的图表信息
 *
 */
public class ShareData implements Serializable {
	private static final long serialVersionUID = -5638833526470507056L;
	/** 需要绘制的图表信息 */
	public int[][] data = null;
	/** 图表名称 */
	public String title = null;
}
