package com.sytadex.go.launcherex.theme.weather;

import android.content.Context;
import android.content.res.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class WeatherUtils {
	/**
	 * 通过Configuration获取当前的language_country代码
	 */
	public static String getLocale(Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		Locale locale = configuration.locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String currentLanguage = language;
		// Joins the two parts with "_": "zh" and "CN" give "zh_CN", and "en" with an empty country
		// gives "en_".
		if (language != null && country != null) {
			currentLanguage = language + "_" + country;
		}else if (language == null){
			//语言信息缺失时使用默认值
			currentLanguage = "en_US";
		}
		return currentLanguage;
	}
	
	/**
	 * Reads the stream to its end and decodes the bytes as UTF-8. A read error reaches the caller.
	 * The stream is closed in the finally block.
	 */
	public static String readStreamToString(InputStream is) throws IOException {
		byte[] result = null;
		ByteArrayOutputStream bos;

		bos = new ByteArrayOutputStream();
		try {
			byte[] tmpByte = new byte[1024];

			int len = 0;
			// A read returning 0 or -1 ends the loop.
			while ((len = is.read(tmpByte)) > 0) {
				bos.write(tmpByte, 0, len);
			}

			result = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (is != null) {
				is.close();
				bos.close();
			}
		}
		return new String(result, "UTF-8");
		
	}
}
