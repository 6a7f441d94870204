/*
 * Holds only a shared logger named after this class.
 */
package app.curve;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Curves
{
    public final static Logger logger = LoggerFactory.getLogger(Curves.class);

}
