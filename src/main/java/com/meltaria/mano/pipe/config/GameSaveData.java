/*
 * Holds level progress and stores it as a serialized object in a private app file. The custom
 * writeObject and readObject write and read just two ints. save reads the stored copy first and
 * writes only when the new currentLevel is higher. load returns null on any failure.
 */
package com.meltaria.mano.pipe.config;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GameSaveData implements Serializable{

	private static final long serialVersionUID = -178009077576092751L;
	
	private static final String FILE_NAME = "mano.data";
	
	private static final boolean isMe = false;
	
	public int currentLevel = 0;
	
	public int lastClearLevel = 0;
	
	private void writeObject(java.io.ObjectOutputStream oos) throws IOException{
		
        oos.writeInt(currentLevel);
        oos.writeInt(lastClearLevel);
       

    }

	private void readObject(java.io.ObjectInputStream ois) throws Exception{

		currentLevel = ois.readInt();
		// When the stream holds only one int, the second read fails and the highest cleared level
		// falls back to the current level.
		try{
			lastClearLevel = ois.readInt();
		}catch(Throwable t){
			lastClearLevel = currentLevel;
		}
     

    }
	
	/**
	 * 加载存盘数据
	 */
	public static GameSaveData load(Context context){
		GameSaveData data = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(FILE_NAME);
			
			ObjectInputStream ois = new ObjectInputStream(fis);
			data = (GameSaveData) ois.readObject();
		} catch (Exception e) {
		} finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		// Null when the file is missing or unreadable, so callers must check.
		return data;
	}
	
	/**
	 * 保存数据
	 */
	public static void save(Context context, GameSaveData data){
		GameSaveData previousSaveData = load(context);
		// For example, with 5 stored, saving 5 or less writes nothing and saving 6 overwrites.
		if(previousSaveData != null && previousSaveData.currentLevel >= data.currentLevel){
			return;
		}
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

	/**
	 * 通知下一关
	 */
	public void nextLevel() {
		currentLevel++;
		// lastClearLevel only grows: current 3 with lastClear 5 becomes 4 and 5.
		if(lastClearLevel < currentLevel){
			lastClearLevel = currentLevel;
		}
	}
}
