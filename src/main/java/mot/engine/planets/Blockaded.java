/*
 * Single shared Blockade whose isBlockaded always returns true; the private constructor prevents
 * other instances.
 */
package mot.engine.planets;

class Blockaded implements Blockade
{
		private static final Blockade instance = new Blockaded();

		public static Blockade getInstance()
		{
			return instance;
		}
		
		private Blockaded() {};
		
		@Override
		public boolean isBlockaded()
		{
			return true;
		}
}
