/*
 * Wraps one W3C DOM node and reads typed values from its direct children by name. Each lookup by
 * name walks getChildNodes in document order, matches names with Comp.same and reads
 * getTextContent, which joins the text of the child and all its descendants. Single-value getters
 * stop at the first match. Plural getters collect every match and return null, not an empty array,
 * when nothing matches.
 */
package mot.common.xml;

import java.util.ArrayList;

import mot.common.bean.MotColor;
import mot.common.bean.Size;
import mot.common.setup.SetupOption;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node in a Dom Tree structure
 */
public class DomNode
{
   /**
    * Loops below declare a local named node that shadows this field, so inside a loop node means
    * the current child.
    */
   private org.w3c.dom.Node node;

   public DomNode(org.w3c.dom.Node node)
   {
      this.node = node;
   }

   public String getNodeName()
   {
      return this.node.getNodeName();
   }

   /**
    * Returns null when no child matches; an empty element gives an empty string, not null.
    */
   public String getNodeValueByName_String(String name)
   {
      String result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            result = node.getTextContent();
            break;
         }
      }
      return result;
   }

   /**
    * Returns 0 when no child matches, so a missing child and a literal 0 look the same. Empty text
    * or text with surrounding whitespace, such as "\n5\n", makes Integer.parseInt throw
    * NumberFormatException.
    */
   public int getNodeValueByName_Int(String name)
   {
      int result = 0;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            try
            {
               result = Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
               // Logs the offending child, then rethrows so the caller still sees the parse
               // failure.
               Logger.logDebug("On Node" + node.toString());
               throw e;
            }
            break;
         }
      }
      return result;
   }

   /**
    * defaultValue applies only when no child matches; a present child whose text does not parse
    * still throws NumberFormatException and does not fall back.
    */
   public int getNodeValueByName_Int(String name, int defaultValue)
   {
      int result = defaultValue;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            if (value == null)
            {
               result = defaultValue;
            }
            else
            {
               result = Integer.parseInt(value);
            }
            break;
         }
      }
      return result;
   }

   /**
    * Only text that Comp.same matches against "true" gives true; "1", "yes" and a missing child
    * all give false.
    */
   public boolean getNodeValueByName_Bool(String name)
   {
      boolean result = false;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            result = Comp.same("true", value);
            break;
         }
      }
      return result;
   }

   /**
    * The default is used only when the child is absent, so with a default of true a present
    * <name>false</name> or <name>on</name> still yields false.
    */
   public boolean getNodeValueByName_Bool(String name, boolean defaultValue)
   {
      boolean result = defaultValue;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            result = Comp.same("true", value);
            break;
         }
      }
      return result;
   }

   /**
    * Three-state form: null when absent, otherwise TRUE or FALSE by the same "true" test, so
    * callers can tell an absent setting from an explicit false.
    */
   public Boolean getNodeValueByName_Boolean(String name)
   {
      Boolean result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            result = Comp.same("true", value);
            break;
         }
      }
      return result;
   }

   /**
    * Null when absent; otherwise the Double constructor parses the text and throws
    * NumberFormatException on non-numeric text. Unlike the int getters, it trims surrounding
    * whitespace.
    */
   public Double getNodeValueByName_Double(String name)
   {
      Double result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            result = new Double(value);
            break;
         }
      }
      return result;
   }

   /**
    * Null when absent; the Integer constructor parses like Integer.parseInt, so empty or
    * space-padded text throws NumberFormatException.
    */
   public Integer getNodeValueByName_Integer(String name)
   {
      Integer result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            result = new Integer(value);
            break;
         }
      }
      return result;
   }

   /**
    * A missing child returns null without calling Technologies.getTechnology.
    */
   public Technology getNodeValueByName_Technology(String name)
            throws ApplicationError
   {
      String value = getNodeValueByName_String(name);
      return value == null ? null : Technologies.getTechnology(value);
   }

   /**
    * Passes the whole child wrapper, not its text, to the Size constructor; null when absent.
    */
   public Size getNodeValueByName_Size(String name) throws ApplicationError
   {
      DomNode node = getNodeByName(name);
      return node == null ? null : new Size(node);
   }

   public SetupOption getNodeValueByName_SetupOption(String name)
            throws ApplicationError
   {
      SetupOption result = null;
      DomNode node = getNodeByName(name);
      if (node != null)
      {
         result = new SetupOption(node);
      }
      return result;
   }

   /**
    * Repeated elements such as <tag>a</tag><tag>b</tag> give {"a","b"} in document order. The list
    * is created lazily, so no match yields null.
    */
   public String[] getNodeValuesByName_String(String name)
   {
      ArrayList result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            if (result == null)
            {
               result = new ArrayList();
            }
            result.add(value);
         }
      }
      return result == null ? null : (String[]) result
               .toArray(new String[result.size()]);
   }

   /**
    * Each matching child's text goes through Technologies.getTechnology in order; an
    * ApplicationError from any one lookup aborts the whole call.
    */
   public Technology[] getNodeValuesByName_Technology(String name)
            throws ApplicationError
   {
      ArrayList result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            String value = node.getTextContent();
            if (result == null)
            {
               result = new ArrayList();
            }
            result.add(Technologies.getTechnology(value));
         }
      }
      return result == null ? null : (Technology[]) result
               .toArray(new Technology[result.size()]);
   }

   /**
    * Keeps the order and count of getNodesByName's result; null when none match.
    */
   public Size[] getNodeValuesByName_Size(String name)
   {
      Size[] result = null;
      DomNode[] nodes = getNodesByName(name);
      if (nodes != null)
      {
         result = new Size[nodes.length];
         for (int i = 0; i < nodes.length; i++)
         {
            result[i] = new Size(nodes[i]);
         }
      }
      return result;
   }

   /**
    * Returns a single MotColor built from the first matching child, or null.
    */
   public MotColor getNodeValuesByName_Colour(String name)
   {
      MotColor result = null;
      DomNode node = getNodeByName(name);
      if (node != null)
      {
         result = new MotColor(node);
      }
      return result;
   }

   /**
    * Only direct children are searched, so getNodeByName("b") on <a><x><b/></x></a> returns null.
    */
   public DomNode getNodeByName(String name)
   {
      DomNode result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            result = new DomNode(node);
            break;
         }
      }
      return result;
   }

   public DomNode[] getNodesByName(String name)
   {
      ArrayList result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (Comp.same(name, node.getNodeName()))
         {
            if (result == null)
            {
               result = new ArrayList();
            }
            result.add(new DomNode(node));
         }
      }
      return result == null ? null : (DomNode[]) result.toArray(new DomNode[result
               .size()]);
   }

   /**
    * Return an array of all direct child DomNodes of this DomNode, or null if
    * it has none
    */
   public DomNode[] getAllNodes()
   {
      // Every child is kept, including text and comment nodes, so <a> <b/> </a> yields three
      // nodes: #text, b and #text.
      ArrayList result = null;
      NodeList nodes = node.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node node = nodes.item(i);
         if (result == null)
         {
            result = new ArrayList();
         }
         result.add(new DomNode(node));
      }
      return result == null ? null : (DomNode[]) result.toArray(new DomNode[result
               .size()]);
   }

   /**
    * Provides a string output of the DOM: the node name followed by its
    * children in [brackets], or by =value when there is no child list
    */
   public String toString()
   {
      StringBuilder sb = new StringBuilder(node.getNodeName());
      NodeList nodes = node.getChildNodes();
      if (nodes != null)
      {
         sb.append("[");
         // Text nodes have no children and print only their name, so <a>1</a> renders as
         // a[#text[]] without the text itself.
         for (int i = 0; i < nodes.getLength(); i++)
         {
            Node node = nodes.item(i);
            DomNode dn = new DomNode(node);
            sb.append(dn.toString());
         }
         sb.append("]");
      }
      else
      {
         sb.append("=");
         sb.append(node.getTextContent());
      }
      return sb.toString();
   }
}
