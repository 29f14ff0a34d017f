/*
 * Writes an HTTP response body into the app's private internal storage and returns the stored file
 * name. saveImage adds ".png" to the name, while saveFile uses the name as given. Both copy the
 * stream in 1444-byte chunks, close both streams, and then consume the entity so the pooled
 * connection is released. On failure each returns "", and any partly written file stays on disk.
 */
package com.ixbetia.golfsense.net.http;

import android.content.Context;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.HttpResponse;

import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpFileSaver
{
	private static final String TAG = HttpFileSaver.class.getSimpleName();

	public static String saveImage(HttpResponse response, String imagename)
	{
		String path = "";
		int totalLen = 0;
		InputStream netInput = null;
		FileOutputStream output = null;
		HttpEntity entity = response.getEntity();
		try {
			// MODE_PRIVATE truncates an existing file of the same name, so a repeated download
			// replaces the earlier copy.
			output = AppContext.getAppContext().openFileOutput(imagename + ".png", Context.MODE_PRIVATE);
			
			int count = (int) entity.getContentLength(); /*文件总长度*/
			netInput = entity.getContent();
			byte[] temp = new byte[1444];
			int length;
			
			while ((length = netInput.read(temp)) != -1) {
				totalLen += length;
				output.write(temp, 0, length);
			}
			
			// Set only after the copy completes, so an exception at any earlier point leaves the
			// result "".
			path = imagename + ".png";
		}
		catch (FileNotFoundException e) {
			path = "";
		}
		catch (IOException e) {
			path = "";
		}
		finally {
			if (netInput != null) {
				try {
					netInput.close();
				}
				catch (IOException ignore) {
				}
			}
			if (output != null) {
				try {
					output.close();
				}
				catch (IOException ignore) {
				}
			}
		}
		
		try{
			// Runs after the finally block has closed the content stream. An IOException here is
			// only logged and does not change the returned path.
			EntityUtils.consume(response.getEntity());
		}catch(IOException e){
			LogUtil.logError(TAG, e.getMessage());
		}
		
		return path;
	}
	
	public static String saveFile(HttpResponse response, String fileName)
	{
		String path = "";
		int totalLen = 0;
		InputStream netInput = null;
		FileOutputStream output = null;
		HttpEntity entity = response.getEntity();
		try {
			output = AppContext.getAppContext().openFileOutput(fileName,  Context.MODE_PRIVATE);
			
			int count = (int) entity.getContentLength();
			netInput = entity.getContent();
			byte[] temp = new byte[1444];
			int length;
			
			while ((length = netInput.read(temp)) != -1) {
				totalLen += length;
				output.write(temp, 0, length);
			}
			
			path = fileName;
		}
		catch (FileNotFoundException e) {
			LogUtil.logWarn(TAG, " saveFileInternalLongName FileNotFoundException");
			path = "";
		}
		catch (IOException e) {
			// Logged only as a warning, and path still holds its initial "" because the assignment
			// after the loop was never reached.
			LogUtil.logWarn(TAG, " saveFileInternalLongName IOException");
		}
		finally {
			if (netInput != null) {
				try {
					netInput.close();
				}
				catch (IOException ignore) {
				}
			}
			if (output != null) {
				try {
					output.close();
				}
				catch (IOException ignore) {
				}
			}
		}
		
		try{
			EntityUtils.consume(response.getEntity());
		}catch(IOException e){
			LogUtil.logError(TAG, e.getMessage());
		}
		
		return path;
	}
}
