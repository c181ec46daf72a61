package com.torsato.android.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole response stream as UTF-8 text. A null stream or a read error gives null.
 */
public class StreamUtils
{
	public static String read(InputStream inputStream)
	{
		if (inputStream == null)
		{
			return null;
		}

		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = inputStream.read(buffer)) != -1)
			{
				output.write(buffer, 0, count);
			}
			inputStream.close();
			return output.toString("UTF-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String readString(InputStream inputStream)
	{
		return read(inputStream);
	}
}
