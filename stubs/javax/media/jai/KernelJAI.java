/*
 * STAND-IN for javax.media.jai.KernelJAI (Java Advanced Imaging, not on any registry).
 * JAITools only names the type; no member of it is called.
 */
package javax.media.jai;

/**
 * Holds no kernel data or constructors, unlike JAI's class.
 */
public class KernelJAI
{
}
