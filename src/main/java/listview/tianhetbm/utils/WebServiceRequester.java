/*
 * Calls a SOAP 1.2 web service and wraps its text reply in a JSONObject. Both overloads build a
 * request for the given namespace and method, add string properties, post it to url with a fixed
 * SOAP action, and copy the first property of the response body into the key result. Any failure
 * is printed and leaves the returned object empty, so callers check for result.
 */
package listview.tianhetbm.utils;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceRequester {

	public static JSONObject callWebService(String url, String methodName,
			String parameter, String namespace) {
		JSONObject jsonObject = new JSONObject();

		//创建HttpTransportSE对象，传递WebService服务器地址
	    HttpTransportSE httpTransportSE = new HttpTransportSE(url);

	    //创建SoapObject对象
	    SoapObject soapObject = new SoapObject(namespace, methodName);

	    //SoapObject对象soapObject使用addProperty方法添加WebService方法必要的参数
	    soapObject.addProperty("parameter", parameter);

	    //创建SoapSerializationEnvelope对象，并使用其dotNet属性指定WebService的.NET平台
	    SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER12);
	    soapEnvelope.setOutputSoapObject(soapObject);
	    soapEnvelope.dotNet = true; 

	    // Makes the transport keep request and response dumps for inspection.
	    httpTransportSE.debug = true;
	    //使用HttpTransportSE的call方法调用WebService方法
	    try {
	    	String spa = "http://tempuri.org/";
	        httpTransportSE.call(spa, soapEnvelope);
	        // getResponse throws a SoapFault when the server returns a fault, and the catch below
	        // turns that into an empty result.
	        if (soapEnvelope.getResponse() != null) {
	            //获取服务器响应返回的SoapObject
	        	SoapObject resultSoapObject = (SoapObject)soapEnvelope.bodyIn;
	            if (resultSoapObject != null) {
	            	// Only the first property of the body is read; any further properties are
	            	// ignored.
	            	String result = resultSoapObject.getProperty(0).toString();
	            	jsonObject.put("result", result);
	            }
	        }
	        
	    }catch (Exception e) {
			e.printStackTrace();
		}

		// Returned even after an exception, and never null.
		return jsonObject;
	}

	public static JSONObject callWebService(String url, String methodName,
			String firstName,String firstValue, String secondName,String secondValue, String namespace) {
		JSONObject jsonObject = new JSONObject();

		//创建HttpTransportSE对象，传递WebService服务器地址
	    HttpTransportSE httpTransportSE = new HttpTransportSE(url);

	    //创建SoapObject对象
	    SoapObject soapObject = new SoapObject(namespace, methodName);

	    //SoapObject对象soapObject使用addProperty方法添加WebService方法必要的参数
	    soapObject.addProperty(firstName, firstValue);
	    // Caller-chosen names and values are added in this order, and the request carries them in
	    // the same order.
	    soapObject.addProperty(secondName, secondValue);

	    //创建SoapSerializationEnvelope对象，并使用其dotNet属性指定WebService的.NET平台
	    SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER12);
	    soapEnvelope.setOutputSoapObject(soapObject);
	    soapEnvelope.dotNet = true; 

	    httpTransportSE.debug = true;
	    //使用HttpTransportSE的call方法调用WebService方法
	    try {
	    	String spa = "http://tempuri.org/";
	        httpTransportSE.call(spa, soapEnvelope);
	        if (soapEnvelope.getResponse() != null) {
	            //获取服务器响应返回的SoapObject
	        	SoapObject resultSoapObject = (SoapObject)soapEnvelope.bodyIn;
	            if (resultSoapObject != null) {
	            	String result = resultSoapObject.getProperty(0).toString();
	            	jsonObject.put("result", result);
	            }
	        }
	        
	    }catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}
}
