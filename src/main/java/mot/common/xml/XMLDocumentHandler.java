package mot.common.xml;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.SchemaFactory;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Reads an XML document back into the beans that wrote it (saves, settings, the xml/ data files
 * and the updates/ files). One convention holds for everything XMLWriter writes and this class
 * reads:
 * <ul>
 * <li>An element that stands for a bean carries the attribute
 * <code>class="fully.qualified.ClassName"</code> (written when
 * XMLWriter.generateClassAttribute() is true, that is always except in schema mode). A name whose
 * class is no longer there goes through BackwardsCompatibility.replaceClassName (the old classes
 * listed there still exist and are still made, so a name that loads is kept); a class that
 * BackwardsCompatibility.isIgnoreClass names is skipped with its element.</li>
 * <li>The bean is made with its public constructor taking a DomNode when it has one (that
 * constructor then reads the whole element), otherwise with its no-argument constructor, after
 * which every other attribute (not class, xmlns or xsi:) and every child element is applied to it
 * by reflection.</li>
 * <li>A simple value is a child element holding only text, named in dashed form:
 * <code>&lt;foo-bar&gt;12&lt;/foo-bar&gt;</code> calls <code>setFooBar(..)</code> through
 * IntrospectionBean.callSet, which converts the text to the setter's type; in a save whose
 * save-file-version is not the current one the text goes through
 * BackwardsCompatibility.replaceContent first. An attribute <code>foo-bar="12"</code> on a bean
 * element is applied the same way. A null value is not written at all. A repeated element calls the
 * setter once per element (so list beans have setters that add).</li>
 * <li>A nested bean element (one with a class attribute, child elements or attributes) is handed to
 * its parent through the first public one-argument method that takes it, tried in this order:
 * <code>set&lt;Element&gt;</code> (from the element name), then for its class and each superclass
 * <code>set&lt;SimpleClassName&gt;</code> and <code>add&lt;SimpleClassName&gt;</code>, then
 * <code>add</code>.</li>
 * <li>A bean element without a class attribute (schema mode, or a bean that writes no attributes)
 * takes its class from the parameter type of the parent's <code>set&lt;Element&gt;</code> that can
 * be made (not primitive, array, interface, abstract or a java.* type such as String).</li>
 * <li>A root element without a class attribute (files written in schema mode, which carry only the
 * xsi attributes) takes its class from its element name through ROOT_CLASSES: weapons,
 * biotechnologies, computers, engines, factories, hulls, laboratories, scanners, shields, specials,
 * theories, modules, misc-technologies, tech-tree, missed-technology-groups, setup-options.</li>
 * </ul>
 * A class path resource that is not there gives null. A fault in one element is logged and the rest
 * of the document is still read; a document that cannot be parsed or whose root has no known class
 * gives an ApplicationError. With validate set and the xsd found on the class path, schema errors
 * are logged as warnings.
 */
public class XMLDocumentHandler
{
   public static final String CLASS_ATTRIBUTE = "class";

   /**
    * Class of a root element that has no class attribute, by element name.
    */
   private static final Map<String, String> ROOT_CLASSES = new HashMap<String, String>();
   static
   {
      String[][] roots = { { "weapons", "Weapons" }, { "biotechnologies", "Biotechnologies" },
               { "computers", "Computers" }, { "engines", "Engines" }, { "factories", "Factories" },
               { "hulls", "Hulls" }, { "laboratories", "Laboratories" }, { "scanners", "Scanners" },
               { "shields", "Shields" }, { "specials", "Specials" }, { "theories", "Theories" },
               { "modules", "Modules" }, { "misc-technologies", "MiscTechnologies" },
               { "tech-tree", "TechnologyTree" }, { "missed-technology-groups", "MissedTechnologyGroups" } };
      for (int i = 0; i < roots.length; i++)
      {
         ROOT_CLASSES.put(roots[i][0], "mot.common.technology." + roots[i][1]);
      }
      ROOT_CLASSES.put("setup-options", "mot.common.setup.SetupOptions");
   }

   public static Object parseResource(String path) throws ApplicationError
   {
      return parseResource(path, false, null);
   }

   /**
    * Reads a class path resource; null when there is none of that name.
    */
   public static Object parseResource(String path, boolean validate, String xsd) throws ApplicationError
   {
      URL url = Thread.currentThread().getContextClassLoader().getResource(path);
      if (url == null)
      {
         Logger.logDebug("XMLDocumentHandler.parseResource() no resource " + path);
         return null;
      }
      try
      {
         InputStream in = url.openStream();
         try
         {
            return parse(new InputSource(in), validate, xsd, path);
         }
         finally
         {
            in.close();
         }
      }
      catch (java.io.IOException e)
      {
         throw new ApplicationError("XMLDocumentHandler unable to read " + path + " due to " + e);
      }
   }

   public static Object parseFile(String path, boolean validate, String xsd) throws ApplicationError
   {
      return parse(new File(path), validate, xsd);
   }

   public static Object parseFile(File file, boolean validate, String xsd) throws ApplicationError
   {
      return parse(file, validate, xsd);
   }

   public static Object parse(File file, boolean validate, String xsd) throws ApplicationError
   {
      return parse(new InputSource(file.toURI().toString()), validate, xsd, file.getPath());
   }

   /**
    * Reads a document held in a string.
    */
   public static Object parse(String xml) throws ApplicationError
   {
      return parse(new InputSource(new StringReader(xml)), false, null, "string");
   }

   /**
    * Whether the document being read on this thread is a save of another save-file-version.
    */
   private static final ThreadLocal<Boolean> OLDER_SAVE = ThreadLocal.withInitial(() -> Boolean.FALSE);

   private static Object parse(InputSource source, boolean validate, String xsd, String name)
            throws ApplicationError
   {
      Document document;
      try
      {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         URL schema = xsd == null ? null : Thread.currentThread().getContextClassLoader().getResource(xsd);
         if (validate && schema != null)
         {
            factory.setNamespaceAware(true);
            factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema));
         }
         else if (validate)
         {
            Logger.logWarning("XMLDocumentHandler no schema " + xsd + " to validate " + name);
         }
         DocumentBuilder builder = factory.newDocumentBuilder();
         final String documentName = name;
         builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e)
            {
               Logger.logWarning("XMLDocumentHandler " + documentName + ": " + e);
            }

            public void error(SAXParseException e)
            {
               Logger.logWarning("XMLDocumentHandler " + documentName + ": " + e);
            }

            public void fatalError(SAXParseException e) throws SAXParseException
            {
               throw e;
            }
         });
         document = builder.parse(source);
      }
      catch (Exception e)
      {
         Logger.logError("XMLDocumentHandler unable to parse " + name, e);
         throw new ApplicationError("XMLDocumentHandler unable to parse " + name + " due to " + e);
      }

      Element root = document.getDocumentElement();
      NodeList versions = root.getElementsByTagName("save-file-version");
      OLDER_SAVE.set(versions.getLength() > 0 && !Comp.same(versions.item(0).getTextContent().trim(),
               PropertyManager.getMandatoryNoError("save.file.version")));
      String className = root.hasAttribute(CLASS_ATTRIBUTE) ? root.getAttribute(CLASS_ATTRIBUTE)
               : ROOT_CLASSES.get(nodeName(root));
      if (className == null)
      {
         throw new ApplicationError("XMLDocumentHandler no class for root element " + root.getNodeName()
                  + " in " + name);
      }
      try
      {
         return readBean(root, classForName(className));
      }
      catch (Exception e)
      {
         Logger.logError("XMLDocumentHandler unable to read " + name, e);
         throw new ApplicationError("XMLDocumentHandler unable to read " + name + " due to " + e);
      }
   }

   /**
    * The class of that name, or else of the name BackwardsCompatibility gives for it.
    */
   private static Class classForName(String className) throws ClassNotFoundException
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         return Class.forName(BackwardsCompatibility.replaceClassName(className));
      }
   }

   /**
    * Makes the bean for an element: through its DomNode constructor, or through the no-argument
    * constructor followed by its attributes and child elements.
    */
   private static Object readBean(Element element, Class beanClass) throws Exception
   {
      try
      {
         return beanClass.getConstructor(DomNode.class).newInstance(new DomNode(element));
      }
      catch (NoSuchMethodException e)
      {
         // read by reflection below
      }
      Constructor constructor = beanClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      IntrospectionBean bean = new IntrospectionBean(constructor.newInstance());

      NamedNodeMap attributes = element.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
      {
         Attr attribute = (Attr) attributes.item(i);
         if (isDataAttribute(attribute.getName()))
         {
            setValue(bean, attribute.getName(), attribute.getValue());
         }
      }

      NodeList children = element.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
         if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
         {
            readElement(bean, (Element) children.item(i));
         }
      }
      return bean.getBean();
   }

   /**
    * Applies one child element to its parent bean, as a value or as a nested bean.
    */
   private static void readElement(IntrospectionBean parent, Element element)
   {
      String name = nodeName(element);
      try
      {
         if (element.hasAttribute(CLASS_ATTRIBUTE))
         {
            String className = element.getAttribute(CLASS_ATTRIBUTE);
            if (BackwardsCompatibility.isIgnoreClass(className))
            {
               return;
            }
            setBean(parent, name, readBean(element, classForName(className)));
         }
         else if (isBeanElement(element))
         {
            Method setter = findSetter(parent.getBeanClass(), parent.getSetMethodFromAttribute(name), null);
            if (setter == null)
            {
               Logger.logWarning("XMLDocumentHandler no set method for element " + name + " on "
                        + parent.getBeanClass().getName());
               return;
            }
            setter.invoke(parent.getBean(), readBean(element, setter.getParameterTypes()[0]));
         }
         else
         {
            setValue(parent, name, element.getTextContent());
         }
      }
      catch (Exception e)
      {
         Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
         Logger.logError("XMLDocumentHandler unable to read element " + name + " into "
                  + parent.getBeanClass().getName() + " due to " + cause, cause);
      }
   }

   private static void setValue(IntrospectionBean bean, String name, String value)
   {
      try
      {
         bean.callSet(name, OLDER_SAVE.get() ? BackwardsCompatibility.replaceContent(value) : value, true);
      }
      catch (Exception e)
      {
         Logger.logError("XMLDocumentHandler unable to set " + name + "=" + value + " on "
                  + bean.getBeanClass().getName() + " due to " + e);
      }
   }

   /**
    * Hands a nested bean to its parent (see the class comment for the order of the methods tried).
    */
   private static void setBean(IntrospectionBean parent, String name, Object bean) throws Exception
   {
      Method method = findSetter(parent.getBeanClass(), parent.getSetMethodFromAttribute(name), bean);
      for (Class c = bean.getClass(); method == null && c != null; c = c.getSuperclass())
      {
         method = findSetter(parent.getBeanClass(), "set" + c.getSimpleName(), bean);
         if (method == null)
         {
            method = findSetter(parent.getBeanClass(), "add" + c.getSimpleName(), bean);
         }
      }
      if (method == null)
      {
         method = findSetter(parent.getBeanClass(), "add", bean);
      }
      if (method == null)
      {
         Logger.logWarning("XMLDocumentHandler no method takes element " + name + " ("
                  + bean.getClass().getName() + ") on " + parent.getBeanClass().getName());
         return;
      }
      method.invoke(parent.getBean(), bean);
   }

   /**
    * The public one-argument method of that name taking the bean (the most specific one), or, with
    * no bean, the one taking a bean type that can be made.
    */
   private static Method findSetter(Class beanClass, String methodName, Object bean)
   {
      Method result = null;
      Method[] methods = beanClass.getMethods();
      for (int i = 0; i < methods.length; i++)
      {
         if (!methods[i].getName().equals(methodName) || methods[i].getParameterTypes().length != 1)
         {
            continue;
         }
         Class type = methods[i].getParameterTypes()[0];
         boolean takes = bean == null ? isBeanType(type) : type.isInstance(bean);
         if (takes && (result == null || result.getParameterTypes()[0].isAssignableFrom(type)))
         {
            result = methods[i];
         }
      }
      return result;
   }

   private static boolean isBeanType(Class type)
   {
      return !type.isPrimitive() && !type.isArray() && !type.isInterface()
               && !Modifier.isAbstract(type.getModifiers()) && !type.getName().startsWith("java.");
   }

   /**
    * An element without a class attribute is a bean when it has child elements or data attributes.
    */
   private static boolean isBeanElement(Element element)
   {
      NodeList children = element.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
      {
         if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
         {
            return true;
         }
      }
      NamedNodeMap attributes = element.getAttributes();
      for (int i = 0; i < attributes.getLength(); i++)
      {
         if (isDataAttribute(attributes.item(i).getNodeName()))
         {
            return true;
         }
      }
      return false;
   }

   private static boolean isDataAttribute(String name)
   {
      return !name.equals(CLASS_ATTRIBUTE) && !name.startsWith("xmlns") && !name.startsWith("xsi:");
   }

   private static String nodeName(Node node)
   {
      return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
   }
}
