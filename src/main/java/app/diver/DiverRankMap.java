/*
 * Provides a concrete, empty subclass of the raw HashMap.
 */
package app.diver;

import java.util.HashMap;

public final class DiverRankMap extends HashMap
{
    public DiverRankMap()
    {
    }
}
