package mot.common.xml;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import mot.common.util.Logger;

/*
 * This class allows access to any assessor methods using reflection It allows
 * all the methods to be changed or just a few. It only supports java bean
 * assessors of the form accessor<fieldname>(&ltparams>) It also bases its type
 * checks on accessor_<field names> or accessor-<field-name>
 */
public class IntrospectionBean {

	/**
	 * Target object; each set and get call is invoked reflectively on it.
	 */
	private Object bean;
	private Class beanClass;

	public Object getBean() {
		return this.bean;
	}

	public Class getBeanClass() {
		return this.beanClass;
	}

	/*
	 * Create a bean to be Instrospectioned using a Class Name
	 */
	public IntrospectionBean(String className)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		beanClass = Class.forName(className);
		// Needs a public no-argument constructor.
		bean = beanClass.newInstance();
	}

	/*
	 * Use and existing bean as the bean to be introspectioned
	 */
	public IntrospectionBean(Object bean) {
		beanClass = bean.getClass();
		this.bean = bean;
	}

	/**
	 * Public fields only, inherited ones included.
	 */
	public String[] getAttributes() {
		Field[] fields = beanClass.getFields();
		String[] result = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			result[i] = fields[i].getName();
		}
		return result;
	}

	public String[] getListOfGetMethods() {
		// Declared methods only, of any visibility, including get methods that take parameters;
		// inherited getters are not listed.
		Method[] methods = beanClass.getDeclaredMethods();
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < methods.length; i++) {
			String name = methods[i].getName();
			if (name.startsWith("get")) {
				result.add(name);
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/*
	 * Call the set method for a field Use the get and set methods of this class
	 * to make changes to the bean database
	 */
	public void callSet(String fieldName, String value, boolean strictType)
			throws SecurityException, NoSuchMethodException,
			InvocationTargetException, ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchFieldException {
		Class[] methodParamType = new Class[1];

		// Strict mode converts the text to the field's declared type and falls back to a String
		// setter when that fails.
		if (strictType) {
			try {
				// Underscores and dashes in the name become capitals, so "max_size" looks up the
				// field "maxSize".
				String camelcaseFieldName = toCamelCase(fieldName);
				methodParamType[0] = getFieldType(beanClass, camelcaseFieldName);
				invokeSetMethod(fieldName, value, methodParamType);
			} catch (IllegalArgumentException e) {
				// The value might just be a string with an invalid character in
				// it, try the string encode
				// Write the fault to the log, but assume user error
				Class[] stringParamType = new Class[1];
				stringParamType[0] = String.class;
				try {
					invokeSetMethod(fieldName, value, stringParamType);
				} catch (NoSuchMethodException nme) {
					Logger
							.logError("IntrospectionBean.callSet() Previously tried parameter type "
									+ methodParamType[0]
									+ " and got error "
									+ e);
					throw nme;
				}
			} catch (NoSuchFieldException nse) {
				// No field of that name, so try a String parameter first and
				// then the signature of the bean's own set method.
				Class[] stringParamType = new Class[1];
				stringParamType[0] = String.class;

				try {
					invokeSetMethod(fieldName, value, stringParamType);
				} catch (NoSuchMethodException nme) {
					// Use the parameter type declared by the set method
					try {
						String methodName = getSetMethodFromAttribute(fieldName);
						// A null result means no one-parameter setter exists.
						Class[] setterParamType = getSetterParameterTypes(methodName);
						if (setterParamType == null) {
							throw new NoSuchMethodException(methodName);
						}
						invokeSetMethod(fieldName, value, setterParamType);
					} catch (NoSuchMethodException e) {
						// Log the first failure and throw the last one
						Logger
								.logError("IntrospectionBean.callSet() Previously tried parameter type "
										+ methodParamType[0]
										+ " and got error " + nse);
						throw e;
					}
				}
			} catch (NoSuchMethodException e) {
				// No set method for the field type, fall back to a String
				// parameter
				Class[] stringParamType = new Class[1];
				stringParamType[0] = String.class;
				try {
					invokeSetMethod(fieldName, value, stringParamType);
				} catch (NoSuchMethodException nme) {
					Logger
							.logError("IntrospectionBean.callSet() Previously tried parameter type "
									+ methodParamType[0]
									+ " and got error "
									+ e);
					throw nme;
				}
			}
		} else {
			methodParamType[0] = String.class;
			invokeSetMethod(fieldName, value, methodParamType);
		}
	}

	private void invokeSetMethod(String fieldName, String value,
			Class[] methodParamType) throws SecurityException,
			NoSuchMethodException, InvocationTargetException,
			ClassNotFoundException, IllegalAccessException,
			InstantiationException, NumberFormatException {
		Object[] setValue = null;
		String methodName = getSetMethodFromAttribute(fieldName);

		// Primitive and wrapper names map to a boxed value parsed from the text; any other type
		// receives the raw String.
		if (methodParamType[0].getName().equalsIgnoreCase("int")) {
			setValue = new Object[1];
			setValue[0] = new Integer(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase("long")) {
			setValue = new Object[1];
			setValue[0] = new Long(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase("double")) {
			setValue = new Object[1];
			setValue[0] = new Double(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase("float")
				|| methodParamType[0].getName().equalsIgnoreCase("java.lang.Float")) {
			setValue = new Object[1];
			setValue[0] = new Float(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase("boolean")) {
			setValue = new Object[1];
			// Boolean parsing never throws; anything but "true" in any case gives false.
			setValue[0] = new Boolean(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase("short")
				|| methodParamType[0].getName().equalsIgnoreCase("java.lang.Short")) {
			setValue = new Object[1];
			setValue[0] = new Short(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase(
				"java.lang.Double")) {
			setValue = new Object[1];
			setValue[0] = new Double(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase(
				"java.lang.Integer")) {
			setValue = new Object[1];
			setValue[0] = new Integer(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase(
				"java.lang.Long")) {
			setValue = new Object[1];
			setValue[0] = new Long(value);
		} else if (methodParamType[0].getName().equalsIgnoreCase(
				"java.lang.Boolean")) {
			setValue = new Object[1];
			setValue[0] = new Boolean(value);
		} else {
			setValue = new Object[1];
			setValue[0] = value;
		}
		if (Logger.isFull()) {
			Logger.logFull("IntrospectionBean.callSet() : Call "
					+ beanClass.getName() + "." + methodName);
		}
		invokeMethod(beanClass, methodName, methodParamType, setValue);
	}

	/*
	 * Call the set method for a field Use the get and set methods of this class
	 * to make changes to the bean database
	 */
	public void callSet(String fieldName, IntrospectionBean value,
			String methodName) throws SecurityException, NoSuchMethodException,
			InvocationTargetException, ClassNotFoundException,
			IllegalAccessException, InstantiationException {

		Class[] methodParamType = new Class[1];
		methodParamType[0] = value.getBeanClass();

		// A null method name means the setter is derived from the field name.
		if (methodName == null) {
			methodName = getSetMethodFromAttribute(fieldName);
		}
		Object[] setValue = new Object[1];
		setValue[0] = value.getBean();
		if (Logger.isFull()) {
			Logger.logFull("IntrospectionBean.callSet() : Call "
					+ beanClass.getName() + "." + methodName);
		}
		try {
			invokeMethod(beanClass, methodName, methodParamType, setValue);
		} catch (NoSuchMethodException e) {
			// try again with a superclass if there is one
			try {
				// Retries with the value's direct superclass as parameter type, only one level up.
				Class cz = value.getBeanClass().getSuperclass();
				Class[] mp = new Class[1];
				mp[0] = cz;
				invokeMethod(beanClass, methodName, mp, setValue);
			} catch (NoSuchMethodException e2) {
				// ack, not there. Throw original
				throw e;
			}
		}
	}

	/*
	 * Support up the inheritance tree
	 */
	private void invokeMethod(Class beanClz, String methodName,
			Class[] methodParamType, Object[] setValue)
			throws SecurityException, NoSuchMethodException,
			InvocationTargetException, ClassNotFoundException,
			IllegalAccessException, InstantiationException {
		try {
			// getMethod already covers public inherited methods, so walking superclasses adds
			// nothing there but a rethrow of the first failure.
			Method nextMethod = beanClz
					.getMethod(methodName, methodParamType);
			nextMethod.invoke(bean, setValue);
		} catch (NoSuchMethodException e) {
			// Try the superclass call
			Class bz = beanClz.getSuperclass();
			if (bz == null) {
				// Reached the top
				throw e;
			} else {
				try {
					invokeMethod(bz, methodName, methodParamType, setValue);
				} catch (NoSuchMethodException e1) {
					// Send the original exception up.
					throw e;
				}
			}
		} catch (InvocationTargetException e) {
			// The setter's own exception is logged before being rethrown wrapped.
			Throwable tex = e.getTargetException();
			if (Logger.isError()) {
				Logger.logError("IntrospectionBean.callSet() : Method "
						+ methodName + " Failed due to error " + tex, tex);
			}
			throw e;
		}
	}

	/*
	 * Work out the type of a field. This drives the introspection call type,
	 * String or strict type.
	 */
	private Class getFieldType(Class parent, String fieldName)
			throws NoSuchFieldException {
		try {
			// Finds private fields too, searching up to Object.
			Field f = parent.getDeclaredField(fieldName);
			return f.getType();
		} catch (NoSuchFieldException e) {
			// try a bit harder, check the super class for the field
			Class superz = parent.getSuperclass();
			if (superz != null) {
				return getFieldType(superz, fieldName);
			} else {
				throw e;
			}
		}
	}

	/**
	 * Declared methods of this class only; returns the first method with this name, or null when
	 * it does not take exactly one parameter.
	 */
	private Class[] getSetterParameterTypes(String methodName) {
		Method[] methods = beanClass.getDeclaredMethods();
		if (methods == null) {
			return null;
		}
		for (int i = 0; i < methods.length; i++) {
			if (methodName.equals(methods[i].getName())) {
				Class[] types = methods[i].getParameterTypes();
				if (types == null) {
					return null;
				}
				if (types.length != 1) {
					// Doesn't match the expected format
					return null;
				}
				return types;
			}
		}
		return null;
	}

	private String getGetMethodFromAttribute(String attribute) {
		return toCamelCase("get"
				+ attribute.substring(0, 1).toUpperCase()
				+ attribute.substring(1, attribute.length()));
	}

	public String getAttributeNameFromMethod(String method) {
		// Drops the first three characters and lowercases the next, so "getMaxSize" gives
		// "maxSize" and "setX" gives "x".
		String result = method.substring(3);
		return result.substring(0, 1).toLowerCase()
				+ result.substring(1, result.length());
	}

	public String getSetMethodFromAttribute(String attribute) {
		return toCamelCase("set"
				+ attribute.substring(0, 1).toUpperCase()
				+ attribute.substring(1, attribute.length()));
	}

	private String toCamelCase(String methodname) {
		// A leading separator at index 0 is left as it is.
		if (methodname.indexOf('_') > 0) {
			methodname = capitalizeAfter('_', methodname);
		}
		if (methodname.indexOf('-') > 0) {
			methodname = capitalizeAfter('-', methodname);
		}
		return methodname;
	}

	private String capitalizeAfter(char deliminator, String fieldname) {
		int pos = fieldname.indexOf(deliminator);
		// "a_b_c" becomes "aBC"; a trailing separator is dropped.
		while (pos > 0) {
			if (fieldname.length() >= pos + 2) {
				fieldname = fieldname.substring(0, pos)
						+ fieldname.substring(pos + 1, pos + 2).toUpperCase()
						+ fieldname.substring(pos + 2);
			} else if (fieldname.length() >= pos + 1) {
				fieldname = fieldname.substring(0, pos)
						+ fieldname.substring(pos + 1);
			} else {
				fieldname = fieldname.substring(0, pos);
			}
			pos = fieldname.indexOf(deliminator);
		}
		return fieldname.toString();
	}

	public Object callGetByFieldName(String fieldName) throws SecurityException,
			NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		String methodName = getGetMethodFromAttribute(fieldName);
		return callGetByMethod(methodName);
	}

	public Object callGetByMethod(String methodName) throws SecurityException,
			NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		Class[] methodParamType = new Class[0];

		Object value = null;
		Object[] paramValue = new Object[0];
		if (Logger.isFull()) {
			Logger.logFull("IntrospectionBean.callGet() : Call "
					+ beanClass.getName() + "." + methodName);
		}
		value = invokeGetMethod(beanClass, methodName, methodParamType,
				paramValue);
		return value;
	}

	private Object invokeGetMethod(Class beanClz, String methodName,
			Class[] methodParamType, Object[] setValue)
			throws SecurityException, NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		// Recurses to the superclass until Object, then rethrows.
		try {
			Method nextMethod = beanClz
					.getMethod(methodName, methodParamType);
			return nextMethod.invoke(bean, setValue);
		} catch (NoSuchMethodException e) {
			// Try the superclass call
			Class bz = beanClz.getSuperclass();
			if (bz == null) {
				// Reached the top
				throw e;
			} else {
				return invokeGetMethod(bz, methodName, methodParamType,
						setValue);
			}
		} catch (InvocationTargetException e) {
			Throwable tex = e.getTargetException();
			if (Logger.isError()) {
				Logger.logError("IntrospectionBean.callGet() : Method "
						+ methodName + " Failed due to error " + tex, tex);
			}
			throw e;
		}
	}
}
