package mot.engine.battles;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * A named handle to a Battle, written as an empty "battle-reference" element whose only
 * battle-specific attribute is the name. The Battle itself is transient and is looked up by name
 * from the engine's battle registry the first time getBattle needs it.
 */
public class BattleReference extends NamedObject
{
    /**
     * Not serialised; after loading, only the name is known until getBattle resolves it.
     */
    private transient Battle battle;

    public Battle getBattle()
    {
        if (battle == null)
        {
            battle = MotEngine.getInstance().getBattles().getBattle(getName());
        }

        return battle;
    }

    /**
     * Requires a non-null battle, since its name is copied into this reference.
     */
    public void setBattle(Battle _battle)
    {
        battle = _battle;
        setName(battle.getName());
    }

    public BattleReference()
    {
        // XML constructor
    }

    public BattleReference(Battle _battle)
    {
        super(_battle.getName());
        battle = _battle;
    }

    @Override
    protected void writeContent(XMLWriter xmlWriter) throws ApplicationError
    {
        // no content
    }

    @Override
    protected BasicNameValueList getAttributesWithSchema(boolean attributesFlag, boolean schemaFlag) throws ApplicationError {
        // This call also fills the cached field used below. When no battle matches the name, no
        // attribute list is produced at all.
        if (getBattle() == null)
        {
            return null;
        }
        else
        {
            BasicNameValueList list = getAttributes(attributesFlag);
            list.add(new NameValuePair("name", battle.getName()));
            return list;
        }
    }

    @Override
    protected String getElementName()
    {
        return "battle-reference";
    }

    @Override
    protected boolean hasContent()
    {
        return false;
    }
}
