/*
 * Declares an empty adapter class with no fields or methods.
 */
package kr.ixvalio.main.adapter;

public class FrenFavGridViewAdapter
{
}
