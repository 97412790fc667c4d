/*
 * Keeps a nesting level and an indent string that grows by three spaces per level.
 */
package mot.common.xml;

public class Indenter
{
   private String indentString = "   ";

   private String indent = "";

   private int level = 0;

   public void indentUp()
   {
      this.indent += indentString;
      level++;
   }

   public void indentDown()
   {
      level--;
      if (level == 0)
      {
         this.indent = "";
      }
      else
      {
         // Trims instead of rebuilding: at level 2 it keeps the first 6 characters.
         this.indent = this.indent.substring(0, level * indentString.length());
      }
   }

   public String getIndent()
   {
      return this.indent;
   }
}
