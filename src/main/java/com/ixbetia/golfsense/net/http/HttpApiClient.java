package com.ixbetia.golfsense.net.http;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import ch.boye.httpclientandroidlib.c.j;
import ch.boye.httpclientandroidlib.e.c.d;
import ch.boye.httpclientandroidlib.e.c.i;
import ch.boye.httpclientandroidlib.e.d.e;
import ch.boye.httpclientandroidlib.e.f;
import ch.boye.httpclientandroidlib.g.g;
import ch.boye.httpclientandroidlib.h.b.h;
import ch.boye.httpclientandroidlib.h.c.m;
import ch.boye.httpclientandroidlib.k_2;
import ch.boye.httpclientandroidlib.n_2;
import ch.boye.httpclientandroidlib.s;

import com.ixbetia.channel.ChannelUtils;
import com.ixbetia.golfsense.AppContext;
import com.ixbetia.golfsense.util.LocalizedException;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.util.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager single instance. The constructor reads AppContext and the system proxy properties once,
 * when the class is first used.
 */
public class HttpApiClient {
	private static final String TAG = HttpApiClient.class.getSimpleName();

	private static HttpApiClient instance = new HttpApiClient();
	private j httpClient = null;
	/**
	 * Captured once, for example "en_US". postJson uses this value, while postForm rebuilds it for
	 * each request.
	 */
	String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
	String userAgent;
	
	public static HttpApiClient getInstance() {
		return instance;
	}
	
	private HttpApiClient() {
		try {
			SSLContext.getDefault();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		e sslfactory = e.a();
		sslfactory.a(e.b);
		
		final i schemeRegistry = new i();
		// Plain HTTP on port 80, HTTPS on port 443 through sslfactory.
		schemeRegistry.a(new ch.boye.httpclientandroidlib.e.c.e("http",  d.a(), 80));
		schemeRegistry.a(new ch.boye.httpclientandroidlib.e.c.e("https", sslfactory, 443));

		// Instantiate the custom HttpClient
		m ccm = new m(schemeRegistry);
		ccm.a(5);

		ch.boye.httpclientandroidlib.h.b.j httpClientImpl = new ch.boye.httpclientandroidlib.h.b.j(ccm);
		
		httpClient = new h(httpClientImpl);

		try {
			AppContext.getAppContext().getPackageManager().getApplicationInfo(AppContext.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            
			String host = null;
	        String port = null;
	        // The proxy comes from JVM system properties. A missing port becomes -1, so a proxy is
	        // set only when a host and a positive port both exist. A non-numeric port throws
	        // inside this try, and no proxy is set.
	        String strProxyPort = System.getProperty("http.proxyPort");
	        if (strProxyPort == null) strProxyPort = "-1";				

	        host = System.getProperty("http.proxyHost");
	        port = strProxyPort;

	        int intPort = Integer.parseInt(port);
	        if (host != null && intPort > 0) {				        			
	        	LogUtil.logDebug(TAG, "system proxy is " + host + ":" + intPort);
	            n_2 proxy = new n_2(host, intPort);
	        	httpClient.a().a("http.route.default-proxy", proxy);
	        }			
		} catch (Exception e) {     		
		}

		ch.boye.httpclientandroidlib.k.c_2.c(httpClient.a(), 20000);
		ch.boye.httpclientandroidlib.k.c_2.a(httpClient.a(), 20000);
		
		StringBuilder builder = new StringBuilder();
		// Format: "ZTennis Android; version:…; versioncode:…; android:…; androidcode:…; locale:…".
		// "; channel:…" is appended only when the channel name is non-empty.
		builder.append("ZTennis Android");
		builder.append("; version:").append(PackageUtils.getVersionName(AppContext.getAppContext()));
		builder.append("; versioncode:").append(PackageUtils.getVersionCode(AppContext.getAppContext()));
		builder.append("; android:").append(android.os.Build.VERSION.RELEASE);
		builder.append("; androidcode:").append(android.os.Build.VERSION.SDK_INT);
		builder.append("; locale:").append(locale);
		String channelName = ChannelUtils.getChannel(AppContext.getAppContext());
		if(!TextUtils.isEmpty(channelName)){
			builder.append("; channel:").append(channelName);
		}
		userAgent = builder.toString();
	}
	
	/**
	 * Only Post and Get are dispatched. Any other method returns "".
	 */
	public String request(HttpMethod method, String url, Map<String, String> urlParams) throws LocalizedException {
		String response = "";
		
		switch (method) {
		case Post:			
			response = postForm(url, urlParams);
			break;
		case Get:
			response = getWithParams(url, urlParams);
			break;
		default:
			break;
		}  
		
		return response;
	}
	
	public String postJson(String url, String JsonStr) throws LocalizedException {
		LogUtil.logDebug(TAG, url);
		String response = "";

		ch.boye.httpclientandroidlib.c.b.h httppost = new ch.boye.httpclientandroidlib.c.b.h();

		try {
			httppost.a(new URI(url));
		} catch (URISyntaxException e) {
			LogUtil.logError(TAG, e.getMessage());
		}
		g reqEntity;
		// The JSON body is always encoded as UTF-8.
		reqEntity = new g(JsonStr, Charset.forName("UTF-8"));
	
		httppost.a(reqEntity); 
		httppost.b("User-Agent", userAgent);
		httppost.b("Accept-Language", locale);
		LogUtil.logInfo("UserAgent", userAgent + "; locale=" + locale);
		httppost.b("Content-Type", "application/json");
		s httpResponse = execute(httppost, null);
		if (httpResponse != null) {
			response = parseResponse(httpResponse);
		}
		
		return response;
	}

	/**
	 * Saves the response body as "<imgname>.png" and returns that name. Returns "" on a non-200
	 * status. A request failure is logged rather than thrown, and also returns "".
	 */
	public String getJson(String serverRoot, String imgname) {
		ch.boye.httpclientandroidlib.c.b.d httpget = new ch.boye.httpclientandroidlib.c.b.d();
		try {
			ch.boye.httpclientandroidlib.c.e.b_2 builder = new ch.boye.httpclientandroidlib.c.e.b_2(serverRoot);

			httpget.a(builder.a());

			LogUtil.logDebug(TAG, builder.a().toString()); 

		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());  
		}
		
		s httpResponse = null;
		try {
			httpResponse = httpClient.a(httpget);
		}catch (f e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (ch.boye.httpclientandroidlib.c.f e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (Exception e){
			
		}
		
		String result = "";

		if (httpResponse != null) {
			int responseCode = httpResponse.a().b();
			if(responseCode != 200){
				return "";
			}

			result = HttpFileSaver.saveImage(httpResponse, imgname); 
		}

		return result;
	}
	
	private String postForm(String url, Map<String, String> urlParams) throws LocalizedException {
		String response = "";
		
		LogUtil.logDebug(TAG, url);
		
		ch.boye.httpclientandroidlib.c.b.h httppost = new ch.boye.httpclientandroidlib.c.b.h();

		// Add your data
		new ArrayList<>();
		Set<String> set = urlParams.keySet();

		ch.boye.httpclientandroidlib.g.a.g reqEntity = new ch.boye.httpclientandroidlib.g.a.g();

		for (String key : set) {

        	String value = (String) urlParams.get(key);

			if (key.endsWith("_path")) {
				reqEntity.a(key.substring(0,key.length() - 5), new ch.boye.httpclientandroidlib.g.a.a.d(new File(value), "image/jpeg"));
			} else if (key.equals("origins")) {
				reqEntity.a(key, new ch.boye.httpclientandroidlib.g.a.a.d(new File(value),"application/zip"));
			} else if (key.equals("file")) {
				reqEntity.a(key, new ch.boye.httpclientandroidlib.g.a.a.d(new File(value), "image/*"));
			} else if (key.equals("avatar")) {
				reqEntity.a(key, new ch.boye.httpclientandroidlib.g.a.a.d(new File(value), "image/*"));
			} else {
				try {
					reqEntity.a(key, new ch.boye.httpclientandroidlib.g.a.a.e(value));
				} catch (UnsupportedEncodingException e) {
				} 
			}
		}

		try {
			httppost.a(new URI(url));
		} catch (URISyntaxException e ) {
			LogUtil.logError(TAG, e.getMessage());
		}
		
		httppost.a(reqEntity); 
		
		// Rebuilt from the current locale on each call. Unlike the shared userAgent, this header
		// never includes the channel.
		String str_locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		StringBuilder builder = new StringBuilder();
		builder.append("ZTennis Android");
		builder.append("; version:").append(PackageUtils.getVersionName(AppContext.getAppContext()));
		builder.append("; versioncode:").append(PackageUtils.getVersionCode(AppContext.getAppContext()));
		builder.append("; android:").append(android.os.Build.VERSION.RELEASE);
		builder.append("; androidcode:").append(android.os.Build.VERSION.SDK_INT);
		builder.append("; locale:").append(str_locale);
		httppost.b("User-Agent", builder.toString());
		httppost.b("Accept-Language", str_locale);
		LogUtil.logInfo("UserAgent", builder.toString() + ";" + str_locale); 
		
		// Execute HTTP Post Request
		s httpResponse = execute(httppost, null);     
		if (httpResponse != null) {
			response = parseResponse(httpResponse);
		}
		
		return response;
	}
	
	private String getWithParams(String url, Map<String, String> urlParams) throws LocalizedException {
		ch.boye.httpclientandroidlib.c.b.d httpget = new ch.boye.httpclientandroidlib.c.b.d();
		try {
			ch.boye.httpclientandroidlib.c.e.b_2 builder = new ch.boye.httpclientandroidlib.c.e.b_2(url);
			for (String key : urlParams.keySet()) {
				// Parameters whose value is null or empty are left out of the query string.
				if(!TextUtils.isEmpty(urlParams.get(key))){
					builder.a(key, urlParams.get(key));
				}
			}
			httpget.a(builder.a());

			LogUtil.logDebug(TAG, builder.a().toString()); 

		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());  
		}
		 
        // A fresh cookie store is made per call, so cookies never carry over between these GET
        // requests.
        ch.boye.httpclientandroidlib.h.b.e cookieStore = new ch.boye.httpclientandroidlib.h.b.e(); 
        ch.boye.httpclientandroidlib.m.e localContext = new ch.boye.httpclientandroidlib.m.a_2(); 
        // Bind custom cookie store to the local context 
        localContext.a("http.cookie-store", cookieStore);
		
		s httpResponse = execute(httpget, localContext);
		String responseBody = "";
		
		if (httpResponse != null) {
			responseBody = parseResponse(httpResponse);
		}

		return responseBody;
	}

	
	/**
	 * Uses the context only when it is non-null. Each caught exception type is rethrown as
	 * LocalizedException with its own fixed message key, keeping the original as the cause.
	 */
	private s execute(ch.boye.httpclientandroidlib.c.b.j httpRequest, ch.boye.httpclientandroidlib.m.e context) throws LocalizedException {
		try {
			if (context != null) {
				return httpClient.a(httpRequest, context);
			}
			return httpClient.a(httpRequest);
		} catch (f e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("ConnectTimeoutException", e);
		} catch (ch.boye.httpclientandroidlib.c.f e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("ClientProtocolException", e);
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("IOException", e);
		}
	}
	
	/**
	 * A non-200 status goes to checkError. A 200 status returns the body as text.
	 */
	private String parseResponse(s httpResponse) throws LocalizedException {
		// Read the contents of the response
		String responseBody = "";
		int responseCode = httpResponse.a().b();
		
		if (responseCode != 200) { 
			responseBody = checkError(httpResponse);
		} else {
			responseBody = readBody(httpResponse);
		}
		
		return responseBody;
	}

	private String readBody(s httpResponse) {
		k_2 entity = httpResponse.b();
			
		// Read the contents of the response
		String responseBody = "";
		try {
			responseBody = ch.boye.httpclientandroidlib.n.d.c(entity);
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		}

		LogUtil.logDebug(TAG, responseBody); 
		
		return responseBody;
	}

	private String checkError(s httpResponse) throws LocalizedException {
		// Check for response status code
		String responseBody = "";
		if (httpResponse.a().b() != 200)
		{  
			responseBody = readBody(httpResponse); 
	
			// Parse json to find error and error message attributes
			JSONObject json;
			try {
				// A body carrying both "error" and "error_code" throws LocalizedException with
				// those values. A non-JSON body or a missing key falls into the JSONException
				// catch, and the raw error body is returned to the caller like a normal response.
				json = new JSONObject(responseBody);

                String error = json.getString("error");
                int error_code = json.getInt("error_code");
                LocalizedException localizedException = new LocalizedException();
                localizedException.setErrorCode(error_code);
                localizedException.setFallbackMessage(error);
                throw localizedException;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		
		return responseBody;
	}

	/**
	 * Saves the body under fileName exactly as given and returns that name. Returns "" on a
	 * non-200 status or a failed request.
	 */
	public String downloadFile(String serverRoot, String fileName){
		ch.boye.httpclientandroidlib.c.b.d httpget = new ch.boye.httpclientandroidlib.c.b.d();
		try {
			ch.boye.httpclientandroidlib.c.e.b_2 builder = new ch.boye.httpclientandroidlib.c.e.b_2(serverRoot);
			httpget.a(builder.a());
			LogUtil.logDebug(TAG, builder.a().toString());
		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());
		}
		s httpResponse = null;
		try {
			httpResponse = httpClient.a(httpget);
		}catch (f e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (ch.boye.httpclientandroidlib.c.f e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (Exception e){

		}

		String result = "";

		if (httpResponse != null) {
			int responseCode = httpResponse.a().b();
			if(responseCode != 200){
				return "";
			}

			result = HttpFileSaver.saveFile(httpResponse, fileName);
		}

		return result;
	}
}
