/*
 * STAND-IN for javax.media.jai.ParameterBlockJAI (Java Advanced Imaging, not on any registry).
 * Only the members JAITools calls: parameters are kept by name for the operations JAI.create
 * carries out.
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.util.HashMap;
import java.util.Map;

public class ParameterBlockJAI extends ParameterBlock
{
	private final String operationName;
	private final Map namedParameters = new HashMap();

	public ParameterBlockJAI(String operationName)
	{
		this.operationName = operationName;
	}

	public ParameterBlockJAI setParameter(String paramName, Object obj)
	{
		// Unlike JAI, names the operation lacks are not rejected.
		namedParameters.put(paramName.toLowerCase(), obj);
		return this;
	}

	Object getNamedParameter(String paramName)
	{
		return namedParameters.get(paramName.toLowerCase());
	}

	String getOperationName()
	{
		return operationName;
	}
}
