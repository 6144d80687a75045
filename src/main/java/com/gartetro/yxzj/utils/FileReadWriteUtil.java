/*
 * Saves and loads strings or serialized objects as files in the app's private storage through the
 * Context given to the shared instance. Every method appends ".txt" when it is missing, so "cfg"
 * and "cfg.txt" name the same file. Text written by save is read back with read, objects written
 * by the Object overload with readObject, and deleteFile removes either.
 */
package com.gartetro.yxzj.utils;

import android.content.Context;

import com.gartetro.core.log.GartetroLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileReadWriteUtil {
	private Context context;
	private static FileReadWriteUtil instance;

	public FileReadWriteUtil(Context context)
	{
		this.context = context;
	}
	
	
	/**
	 * Returns one shared object built from the first caller's Context; Context arguments on later
	 * calls are ignored.
	 */
	public static synchronized FileReadWriteUtil getInstance(Context context) {
		if(instance == null)
		{
			instance = new FileReadWriteUtil(context);
		}
		return instance;
	}


	public  void save(String filename , String content) throws Exception
	{
		GartetroLogger.d("YouXinZhiJian","FileReadWriteUtil:save------filename:"+filename+"content:"+content);
		if(!filename.endsWith(".txt"))
		{
			filename += ".txt";
		}
		filename = new String(filename.getBytes("iso8859-1"),"utf-8") ;
		FileOutputStream fos = this.context.openFileOutput(filename,Context.MODE_PRIVATE );
		try {
			// Both this write and read's toString use the platform default charset, so text
			// round-trips between the two.
			fos.write(content.getBytes());
		} finally {
			fos.close();
		}
		
	}
	public void save(String filename , Object obj) throws Exception
	{
		GartetroLogger.d("YouXinZhiJian","FileReadWriteUtil:save------filename:"+filename+"content:"+obj.toString());
		if(!filename.endsWith(".txt"))
		{
			filename += ".txt";
		}
		filename = new String(filename.getBytes("iso8859-1"),"utf-8") ;
		FileOutputStream fos = this.context.openFileOutput(filename,Context.MODE_PRIVATE );
		try {
			// Uses Java serialization, so obj must be Serializable; readObject reverses this step.
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.close();
		} finally {
			fos.close();
		}
	}
	
	public String read(String filename) throws Exception
	{
		if(!filename.endsWith(".txt"))
		{
			filename += ".txt";
		}
		
		FileInputStream fis = context.openFileInput(filename) ;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int len = 0;
	    // Copies the file in 1024-byte chunks until read returns -1 at end of file.
	    while((len=fis.read(buffer))!=-1){
	    	baos.write(buffer, 0, len);
	    }
	    fis.close();
	    baos.close();
	    
	    GartetroLogger.d("YouXinZhiJian", "FileReadWriteUtil："+"read----filename:"+filename+"content:"+baos.toString());
		return baos.toString();
	}
	
	public Object readObject(String filename) throws Exception
	{
		if(!filename.endsWith(".txt"))
		{
			filename += ".txt";
		}
		
		// Throws if the file is missing, so callers must catch Exception for a first-run case.
		FileInputStream fis = context.openFileInput(filename) ;
		Object obj;
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			obj = ois.readObject();
			ois.close();
		} finally {
			fis.close();
		}
	    
	    GartetroLogger.d("YouXinZhiJian", "FileReadWriteUtil："+"read----filename:"+filename+"content:"+obj.toString());
		return obj;
	}
	
	/*删除保存的文件*/
	public boolean deleteFile(String filename )
	{
		if(!filename.endsWith(".txt"))
		{
			filename += ".txt";
		}
		// Returns false when the file does not exist or could not be removed.
		return this.context.deleteFile(filename);
	}
	
	
}
