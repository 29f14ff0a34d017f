/*
 * Sends the app's HTTP requests through one shared pooled client and turns the responses into
 * strings or saved files. The private constructor builds the client once, with http and https
 * schemes, at most five pooled connections, transparent decompression, an optional system proxy,
 * 20-second timeouts and a fixed User-Agent. request dispatches to postForm or getWithParams;
 * these, like postJson, go through execute and then parseResponse, which reads the body of a 200
 * response and turns a JSON error body into a thrown LocalizedException. getJson and downloadFile
 * swallow failures instead, pass 200 responses to HttpFileSaver to be written into app storage,
 * and otherwise return "".
 */
package com.ixbetia.golfsense.net.http;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DecompressingHttpClient;
import cz.msebera.android.httpclient.impl.conn.PoolingClientConnectionManager;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;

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

public class HttpApiClient {
	private static final String TAG = HttpApiClient.class.getSimpleName();

	/**
	 * Created eagerly when the class loads, so the constructor's context and package lookups run
	 * on first use of the class and need the application context to be ready by then.
	 */
	private static HttpApiClient instance = new HttpApiClient();
	private HttpClient httpClient = null;
	/**
	 * Taken once at construction, for example "en_US", so later locale changes do not reach the
	 * constructor-built header.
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
		SSLSocketFactory sslfactory = SSLSocketFactory.getSocketFactory();
		sslfactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		
		// Maps each scheme to its socket factory and default port, so URLs without a port use 80
		// or 443.
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("http",  PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new cz.msebera.android.httpclient.conn.scheme.Scheme("https", sslfactory, 443));

		// Instantiate the custom HttpClient
		PoolingClientConnectionManager ccm = new PoolingClientConnectionManager(schemeRegistry);
		// Caps concurrent connections at five in total. A leased connection goes back to the pool
		// only after its response entity is fully read or consumed.
		ccm.setMaxTotal(5);

		cz.msebera.android.httpclient.impl.client.DefaultHttpClient httpClientImpl = new cz.msebera.android.httpclient.impl.client.DefaultHttpClient(ccm);
		
		// The wrapper asks for compressed responses and inflates gzip or deflate bodies, so
		// readers of the entity get decoded content.
		httpClient = new DecompressingHttpClient(httpClientImpl);

		try {
			// The result is unused, but a NameNotFoundException here jumps to the empty catch
			// below and skips the proxy setup.
			AppContext.getAppContext().getPackageManager().getApplicationInfo(AppContext.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            
			String host = null;
	        String port = null;
	        String strProxyPort = System.getProperty("http.proxyPort");
	        // A missing port becomes -1, which the intPort > 0 test rejects. A non-numeric port
	        // makes parseInt throw, and the empty catch turns that into "no proxy".
	        if (strProxyPort == null) strProxyPort = "-1";				

	        host = System.getProperty("http.proxyHost");
	        port = strProxyPort;

	        int intPort = Integer.parseInt(port);
	        if (host != null && intPort > 0) {				        			
	        	LogUtil.logDebug(TAG, "system proxy is " + host + ":" + intPort);
	            HttpHost proxy = new HttpHost(host, intPort);
	        	httpClient.getParams().setParameter("http.route.default-proxy", proxy);
	        }			
		} catch (Exception e) {     		
		}

		// Set on the shared params, so both limits cover every request made through this client:
		// 20 s to connect and 20 s of socket inactivity while reading.
		cz.msebera.android.httpclient.params.HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 20000);
		cz.msebera.android.httpclient.params.HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		
		StringBuilder builder = new StringBuilder();
		builder.append("ZTennis Android");
		builder.append("; version:").append(PackageUtils.getVersionName(AppContext.getAppContext()));
		builder.append("; versioncode:").append(PackageUtils.getVersionCode(AppContext.getAppContext()));
		builder.append("; android:").append(android.os.Build.VERSION.RELEASE);
		builder.append("; androidcode:").append(android.os.Build.VERSION.SDK_INT);
		builder.append("; locale:").append(locale);
		String channelName = ChannelUtils.getChannel(AppContext.getAppContext());
		// The channel part is added only when ChannelUtils returns a non-empty name.
		if(!TextUtils.isEmpty(channelName)){
			builder.append("; channel:").append(channelName);
		}
		userAgent = builder.toString();
	}
	
	/**
	 * Methods other than Post and Get fall through and return "" without any network call.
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

		cz.msebera.android.httpclient.client.methods.HttpPost httppost = new cz.msebera.android.httpclient.client.methods.HttpPost();

		try {
			// On a malformed URL the error is only logged, and execution continues without a URI
			// being set.
			httppost.setURI(new URI(url));
		} catch (URISyntaxException e) {
			LogUtil.logError(TAG, e.getMessage());
		}
		StringEntity reqEntity;
		// The body is encoded as UTF-8 whatever the platform default charset is.
		reqEntity = new StringEntity(JsonStr, Charset.forName("UTF-8"));
	
		httppost.setEntity(reqEntity); 
		httppost.addHeader("User-Agent", userAgent);
		httppost.addHeader("Accept-Language", locale);
		LogUtil.logInfo("UserAgent", userAgent + "; locale=" + locale);
		httppost.addHeader("Content-Type", "application/json");
		// A null context means no per-request cookie store. Transport failures come out of execute
		// as LocalizedException.
		HttpResponse httpResponse = execute(httppost, null);
		if (httpResponse != null) {
			response = parseResponse(httpResponse);
		}
		
		return response;
	}

	public String getJson(String serverRoot, String imgname) {
		cz.msebera.android.httpclient.client.methods.HttpGet httpget = new cz.msebera.android.httpclient.client.methods.HttpGet();
		try {
			cz.msebera.android.httpclient.client.utils.URIBuilder builder = new cz.msebera.android.httpclient.client.utils.URIBuilder(serverRoot);

			httpget.setURI(builder.build());

			LogUtil.logDebug(TAG, builder.build().toString()); 

		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());  
		}
		
		HttpResponse httpResponse = null;
		try {
			// Unlike execute, this path logs or silently drops failures and returns "" instead of
			// throwing.
			httpResponse = httpClient.execute(httpget);
		}catch (ConnectTimeoutException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (cz.msebera.android.httpclient.client.ClientProtocolException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (Exception e){
			
		}
		
		String result = "";

		if (httpResponse != null) {
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if(responseCode != 200){
				// releases the connection; left unread, it stays leased and the pool runs dry
				cz.msebera.android.httpclient.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
				return "";
			}

			// Returns the stored file name (imgname plus ".png"), or "" if saving failed.
			result = HttpFileSaver.saveImage(httpResponse, imgname); 
		}

		return result;
	}
	
	private String postForm(String url, Map<String, String> urlParams) throws LocalizedException {
		String response = "";
		
		LogUtil.logDebug(TAG, url);
		
		cz.msebera.android.httpclient.client.methods.HttpPost httppost = new cz.msebera.android.httpclient.client.methods.HttpPost();

		// Add your data
		new ArrayList<>();
		Set<String> set = urlParams.keySet();

		cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder reqEntity = cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder.create();

		for (String key : set) {

        	String value = (String) urlParams.get(key);

			// Keys ending in "_path" become JPEG file parts named without the suffix, so
			// "cover_path" becomes part "cover". "origins" is sent as a zip file, "file" and
			// "avatar" as images, and every other key as a text part.
			if (key.endsWith("_path")) {
				reqEntity.addPart(key.substring(0,key.length() - 5), new cz.msebera.android.httpclient.entity.mime.content.FileBody(new File(value), "image/jpeg"));
			} else if (key.equals("origins")) {
				reqEntity.addPart(key, new cz.msebera.android.httpclient.entity.mime.content.FileBody(new File(value),"application/zip"));
			} else if (key.equals("file")) {
				reqEntity.addPart(key, new cz.msebera.android.httpclient.entity.mime.content.FileBody(new File(value), "image/*"));
			} else if (key.equals("avatar")) {
				reqEntity.addPart(key, new cz.msebera.android.httpclient.entity.mime.content.FileBody(new File(value), "image/*"));
			} else {
				try {
					// A value whose text body cannot be built is dropped from the form without
					// notice.
					reqEntity.addPart(key, new cz.msebera.android.httpclient.entity.mime.content.StringBody(value));
				} catch (UnsupportedEncodingException e) {
				} 
			}
		}

		try {
			httppost.setURI(new URI(url));
		} catch (URISyntaxException e ) {
			LogUtil.logError(TAG, e.getMessage());
		}
		
		httppost.setEntity(reqEntity.build()); 
		
		// This header is rebuilt on each call from the locale current at that moment and, unlike
		// the constructor's userAgent, has no channel part.
		String str_locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
		StringBuilder builder = new StringBuilder();
		builder.append("ZTennis Android");
		builder.append("; version:").append(PackageUtils.getVersionName(AppContext.getAppContext()));
		builder.append("; versioncode:").append(PackageUtils.getVersionCode(AppContext.getAppContext()));
		builder.append("; android:").append(android.os.Build.VERSION.RELEASE);
		builder.append("; androidcode:").append(android.os.Build.VERSION.SDK_INT);
		builder.append("; locale:").append(str_locale);
		httppost.addHeader("User-Agent", builder.toString());
		httppost.addHeader("Accept-Language", str_locale);
		LogUtil.logInfo("UserAgent", builder.toString() + ";" + str_locale); 
		
		// Execute HTTP Post Request
		HttpResponse httpResponse = execute(httppost, null);     
		if (httpResponse != null) {
			response = parseResponse(httpResponse);
		}
		
		return response;
	}
	
	private String getWithParams(String url, Map<String, String> urlParams) throws LocalizedException {
		cz.msebera.android.httpclient.client.methods.HttpGet httpget = new cz.msebera.android.httpclient.client.methods.HttpGet();
		try {
			cz.msebera.android.httpclient.client.utils.URIBuilder builder = new cz.msebera.android.httpclient.client.utils.URIBuilder(url);
			for (String key : urlParams.keySet()) {
				// Null or empty values are left out of the query string, and the remaining ones
				// are URL-encoded by URIBuilder.
				if(!TextUtils.isEmpty(urlParams.get(key))){
					builder.addParameter(key, urlParams.get(key));
				}
			}
			httpget.setURI(builder.build());

			LogUtil.logDebug(TAG, builder.build().toString()); 

		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());  
		}
		 
        // A new cookie store on each call means cookies received here are not sent with later
        // requests.
        cz.msebera.android.httpclient.impl.client.BasicCookieStore cookieStore = new cz.msebera.android.httpclient.impl.client.BasicCookieStore(); 
        cz.msebera.android.httpclient.protocol.HttpContext localContext = new cz.msebera.android.httpclient.protocol.BasicHttpContext(); 
        // Bind custom cookie store to the local context 
        localContext.setAttribute("http.cookie-store", cookieStore);
		
		HttpResponse httpResponse = execute(httpget, localContext);
		String responseBody = "";
		
		if (httpResponse != null) {
			responseBody = parseResponse(httpResponse);
		}

		return responseBody;
	}

	
	/**
	 * The catch order matters because ConnectTimeoutException and ClientProtocolException both
	 * extend IOException, so they must come first to get their own message key. Each one is
	 * rethrown as a LocalizedException named after the exception type, and runtime exceptions pass
	 * through unchanged.
	 */
	private HttpResponse execute(cz.msebera.android.httpclient.client.methods.HttpUriRequest httpRequest, cz.msebera.android.httpclient.protocol.HttpContext context) throws LocalizedException {
		try {
			if (context != null) {
				return httpClient.execute(httpRequest, context);
			}
			return httpClient.execute(httpRequest);
		} catch (ConnectTimeoutException e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("ConnectTimeoutException", e);
		} catch (cz.msebera.android.httpclient.client.ClientProtocolException e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("ClientProtocolException", e);
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
			throw new LocalizedException("IOException", e);
		}
	}
	
	private String parseResponse(HttpResponse httpResponse) throws LocalizedException {
		// Read the contents of the response
		String responseBody = "";
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		
		// Only status 200 counts as success, so codes such as 201 or 204 also go through
		// checkError.
		if (responseCode != 200) { 
			responseBody = checkError(httpResponse);
		} else {
			responseBody = readBody(httpResponse);
		}
		
		return responseBody;
	}

	private String readBody(HttpResponse httpResponse) {
		HttpEntity entity = httpResponse.getEntity();
			
		// Read the contents of the response
		String responseBody = "";
		try {
			// toString reads the whole entity, which also frees the pooled connection. On
			// IOException the body stays "".
			responseBody = cz.msebera.android.httpclient.util.EntityUtils.toString(entity);
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		}

		LogUtil.logDebug(TAG, responseBody); 
		
		return responseBody;
	}

	private String checkError(HttpResponse httpResponse) throws LocalizedException {
		// Check for response status code
		String responseBody = "";
		// Always true when reached from parseResponse, which calls this only for codes other than
		// 200.
		if (httpResponse.getStatusLine().getStatusCode() != 200)
		{  
			responseBody = readBody(httpResponse); 
	
			// Parse json to find error and error message attributes
			JSONObject json;
			try {
				// A body like {"error":"...","error_code":1001} turns into a thrown
				// LocalizedException carrying that code and message. If the body isn't JSON or
				// lacks either key, the JSONException is printed and the raw body is returned to
				// the caller as an ordinary response string.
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

	public String downloadFile(String serverRoot, String fileName){
		cz.msebera.android.httpclient.client.methods.HttpGet httpget = new cz.msebera.android.httpclient.client.methods.HttpGet();
		try {
			cz.msebera.android.httpclient.client.utils.URIBuilder builder = new cz.msebera.android.httpclient.client.utils.URIBuilder(serverRoot);
			httpget.setURI(builder.build());
			LogUtil.logDebug(TAG, builder.build().toString());
		} catch (URISyntaxException e) {
			LogUtil.logDebug(TAG, e.getMessage());
		}
		HttpResponse httpResponse = null;
		try {
			// Same flow as getJson, except the response is written under fileName exactly as
			// given, with no extension added.
			httpResponse = httpClient.execute(httpget);
		}catch (ConnectTimeoutException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (cz.msebera.android.httpclient.client.ClientProtocolException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtil.logError(TAG, e.getMessage());
		} catch (Exception e){

		}

		String result = "";

		if (httpResponse != null) {
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if(responseCode != 200){
				// releases the connection; left unread, it stays leased and the pool runs dry
				cz.msebera.android.httpclient.util.EntityUtils.consumeQuietly(httpResponse.getEntity());
				return "";
			}

			result = HttpFileSaver.saveFile(httpResponse, fileName);
		}

		return result;
	}
}
