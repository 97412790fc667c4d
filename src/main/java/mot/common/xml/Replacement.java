/*
 * Pairs one old text fragment with the text that BackwardsCompatibility.replaceContent substitutes
 * for it.
 */
package mot.common.xml;

class Replacement {

    public String content;
    public String replacement;

    public Replacement(String content, String replacement) {
        this.content = content;
        this.replacement = replacement;
    }
}
