/*
 * Keeps named custom stages as int grids in insertion order and stores the whole object in a
 * private file through Java serialization. getStage also records the requested name, which
 * getCurrentStageName then returns. load never returns null. save overwrites the file and drops
 * errors.
 */
package com.meltaria.mano.pipe.config;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 关卡数据和状态信息
 *
 */
public class StageData implements Serializable{
	private static final long serialVersionUID = -3890483207109662138L;
	private static final String FILE_NAME = "custom_stage.data";
	private LinkedHashMap<String, int[][]> customStage = new LinkedHashMap<String, int[][]>();
	private String currentStageName = "";
	
	/**
	 * 添加关卡数据
	 * @param name 关卡名称
	 * @param stageData 关卡数据
	 */
	public void addStage(String name, int[][] stageData){
		// A name that already exists has its grid replaced. Call isExistName first to avoid that.
		customStage.put(name, stageData);
	}
	
	/**
	 * 关卡名称是否已经存在
	 */
	public boolean isExistName(String name){
		return customStage.containsKey(name);
	}
	
	/**
	 * 得到关卡数据
	 */
	public int[][] getStage(String name){
		// The name is recorded even when no stage has it, in which case the result is null.
		currentStageName = name;
		return customStage.get(name);
	}
	
	/**
	 * 得到当前的名称
	 */
	public String getCurrentStageName(){
		return currentStageName;
	}
	
	/**
	 * 得到所有的关卡名称
	 */
	public ArrayList<String> getStageNames(){
		// The names come out in first-insertion order. Replacing a grid keeps its name's original
		// position.
		ArrayList<String> stageNames = new ArrayList<String>();
		Set<String> keys = customStage.keySet();
		for(String key : keys){
			stageNames.add(key);
		}
		return stageNames;
	}
	
	/**
	 * 加载存盘数据
	 */
	public static StageData load(Context context){
		StageData data = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(FILE_NAME);
			ObjectInputStream ois = new ObjectInputStream(fis);
			data = (StageData) ois.readObject();
		} catch (Exception e) {
			// A missing or unreadable file yields an empty instance.
			data = new StageData();
		} finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}
	
	/**
	 * 保存关卡数据
	 */
	public static void save(Context context, StageData data){
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			oos.writeObject(data);
		} catch (Exception e) {
		} finally{
			if(fos != null){
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
