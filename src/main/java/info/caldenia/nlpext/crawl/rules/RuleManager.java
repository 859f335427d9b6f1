package info.caldenia.nlpext.crawl.rules;

/**
 * Manages the crawl rule files; its package holds the builtin rule files, in the subdirectory
 * builtin/ that {@link RuleFile} reads.
 */
public class RuleManager {
}
