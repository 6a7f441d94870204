package app.curve;

import um.c_2;

/**
 * Declares only a shared logger and no other members.
 */
public class Curves
{
    public final static um.b_2 logger = c_2.d(Curves.class);

}
