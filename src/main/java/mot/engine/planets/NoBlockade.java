/*
 * Single shared Blockade whose isBlockaded always returns false; the private constructor leaves
 * getInstance as the only source.
 */
package mot.engine.planets;

class NoBlockade implements Blockade
{
		private static final Blockade instance = new NoBlockade();

		public static Blockade getInstance()
		{
			return instance;
		}
		
		private NoBlockade() {};
		
		@Override
		public boolean isBlockaded()
		{
			return false;
		}
}
