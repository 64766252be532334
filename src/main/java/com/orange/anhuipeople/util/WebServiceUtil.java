/*
 * Runs one WebServiceCallable with this object's five settings on a new cached thread pool and
 * blocks until it finishes, so callers wait just as with a direct call. Interruption, or any
 * exception thrown inside the callable, is printed and gives a null result, so callers must check
 * for null.
 */
package com.orange.anhuipeople.util;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.ksoap2.serialization.SoapObject;

/**
 * WEBSERVICE生成工厂类，调用WEBSERVICE
 *
 */
public class WebServiceUtil {

	private String nameSpace;
	private String method;
	private String endPoint;
	private String soapAction;
	private HashMap<String, String> map;
	
	public WebServiceUtil(){
		super();
	}	                                                                                             
	
	public WebServiceUtil(String nameSpace, String method, String endPoint,
			String soapAction, HashMap<String, String> map) {
		super();
		this.nameSpace = nameSpace;
		this.method = method;
		this.endPoint = endPoint;
		this.soapAction = soapAction;
		this.map = map;
	}


	
	public SoapObject getResultData(){
		ExecutorService exs = Executors.newCachedThreadPool();
		SoapObject resultData = null;
		Future future = exs.submit(new WebServiceCallable(nameSpace,method,endPoint,soapAction,map));
		try {
			// get() blocks the calling thread; a RuntimeException from the callable arrives here
			// wrapped in an ExecutionException.
			resultData = (SoapObject) future.get();
			System.out.println("WebServiceUtil resultData="+resultData);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return resultData;
	}
}
