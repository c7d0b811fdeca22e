package cn.dravato.fang.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Helper class for saving serializable object to a file in private storage area.
 */
public class SerializableFileStore {
	/**
	 * Save serializable object 's instance to private storage.
	 * @param object capable of being serialized
	 * @param filename file name
	 * @param context for accessing private storage
	 * @return true if succeed
	 */
	public static boolean saveObject(Serializable object, String filename, Context context) {
		boolean bRet = false;
		ObjectOutputStream out = null;
		FileOutputStream stream = null;
		try {
			// MODE_PRIVATE overwrites any existing file of this name.
			stream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			out = new ObjectOutputStream(stream);
			out.writeObject(object);
			out.flush();
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Either stream may still be null if opening failed; the empty catches absorb the
			// resulting exception.
			try {
				out.close();
			} catch (Exception ignore) {}
			try {
				stream.close();
			} catch (Exception ignore) {}
		}
		
		return bRet;
	}
	
	/**
	 * Retrieve instance of object by analyzing the file in private storage.
	 * @param filename
	 * @param context
	 * @return instance of object or null if failed
	 */
	public static Serializable loadObject(String filename, Context context) {
		ObjectInputStream in = null;
		FileInputStream stream = null;
		try {
			stream = context.openFileInput(filename);
			in = new ObjectInputStream(stream);
			// The caller must cast to the concrete type it saved.
			return (Serializable) in.readObject();
		} catch (FileNotFoundException fe) {
			// just ignore
		} catch (Exception e) {
			e.printStackTrace();
			// A file written by an incompatible class version can never be read again, so it is
			// deleted and the next load sees no file.
			if (e instanceof InvalidClassException) {
				File file = context.getFileStreamPath(filename);
				file.delete();
			}
		} finally {
			try {
				in.close();
			} catch (Exception ignore) {}
			try {
				stream.close();
			} catch (Exception ignore) {}
		}
			
		return null;
	}
}
