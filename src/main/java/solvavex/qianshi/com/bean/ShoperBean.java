/*
 * Declares an empty class with no fields or methods of its own.
 */
package solvavex.qianshi.com.bean;

public class ShoperBean  {
}
