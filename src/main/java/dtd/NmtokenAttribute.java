/*
 * Checks an NMTOKEN attribute value. Leading and trailing whitespace is skipped, an empty or
 * all-whitespace range is reported as a problem, and every remaining character must pass
 * CharChecks.isNameChar. validate returns null both after a report and when no new string is
 * needed.
 */
package dtd;

import input.InputReader;
import text.CharChecks;
import xml.Reader2;

public final class NmtokenAttribute extends PageDao {

	public NmtokenAttribute(Reader2 content,
			ArticleTabType sp, int offset,boolean normalize,
			boolean emptyStringOk) {
		super(content, sp, offset, normalize, emptyStringOk);
	}

	@Override
	public final PageDao withOffset(int offset){
		return new NmtokenAttribute(name, spec, offset,
										normalize, emptyStringOk);
	}

	@Override
	public final int typeCode() {
		return 8;
	}

	@Override
	public final void validateDefault(InputReader tok) {
		spec.defaultText = checkDefault(tok);
	}

	@Override
	public final String validate(ParseContext context, char[] buf, int start, int end, boolean copyNeeded)
	{

		final int originalLength = end - start;
		// quickie:
		while (start < end){
			if (!CharChecks.isSpace(buf[start])){
				break;
			}
			++start;
		}
		
		if (start >= end) {
			reportProblem(context,"Empty NMTOKEN value");
			return null;
		}
		
		// Pre-decrement turns the exclusive end into the last index; e.g. " ab " with start 0, end
		// 4 gives start 1, end 2, and a copied "ab" since 2 differs from 4.
		while (--end > start) {
			if (!CharChecks.isSpace(buf[end])){
				break;
			}
		}

		for (int i = start; i <= end; i++) {
			if (!CharChecks.isNameChar(buf[i], normalize,emptyStringOk)) {
				reportInvalidChar(context,buf[i], "not valid NMTOKEN character");
				return null;
			}
		}
		
		// Only a trimmed copy is returned; null means the value stays as is
		return ((copyNeeded) && ((end-start+1)!= originalLength)) ?
				new String(buf, start, end-start+1) : null;
	}

}
