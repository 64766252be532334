/*
 * Builds a SOAP 1.1 request from a namespace, a method name and a map of string parameters, posts
 * it to an endpoint with ksoap2 and returns the response body as a SoapObject. call() only
 * delegates to getWebServiceData, so the same request can run on an executor thread. All five
 * fields come from the five-argument constructor and are read when the request is built.
 */
package com.orange.anhuipeople.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceCallable implements Callable<SoapObject>{
	private String nameSpace;
	private String method;
	private String endPoint;
	private String soapAction;
	private HashMap<String, String> map;
		
	public WebServiceCallable(){
		super();
	}	                                                                                             
	
	public WebServiceCallable(String nameSpace, String method, String endPoint,
			String soapAction, HashMap<String, String> map) {
		super();
		this.nameSpace = nameSpace;
		this.method = method;
		this.endPoint = endPoint;
		this.soapAction = soapAction;
		this.map = map;
	}

	@Override
	public SoapObject call() throws Exception {
		return getWebServiceData();
	}
	
	public SoapObject getWebServiceData(){
		
		// Each map entry becomes one child property of the request; HashMap iteration order is
		// unspecified, so the parameter order on the wire can differ between runs.
		SoapObject rpc = new SoapObject(nameSpace, method);
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String key = it.next();
			rpc.addProperty(key, map.get(key));			
		}		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// The dotNet flag switches ksoap2 to the parameter encoding that .NET services expect.
		envelope.dotNet = true;
		System.out.println("call before rpc:"+rpc);
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE transport = new HttpTransportSE(endPoint);
		 // A transport failure is printed and rethrown with its cause, so an unset bodyIn is
		 // never read below.
		 try
		 	{
		          transport.call(soapAction, envelope);
		   }catch(Exception e)
		   {
		          e.printStackTrace();
		          throw new RuntimeException(e);
		   }
			 
		// The response body is cast to SoapObject and logged before it is returned.
		SoapObject object = (SoapObject)envelope.bodyIn;
		System.out.println("SOAP BODY OBJECT===="+object.toString());
		return object;
	}	

}
