/*
 * Builds the drop-down card that groups the text extension's cards: the analysis, crawling and
 * Penn tree cards, plus the attribute card in development mode only.
 */
package info.caldenia.nlpext.gui;

import info.caldenia.base.Mediator;
import info.caldenia.gui.tabs.AbstractTabCard;
import info.caldenia.gui.tabs.DropdownChooseCard;
import info.caldenia.nlpext.crawl.gui.CrawlLinksCard;
import info.caldenia.nlpext.crawl.gui.CrawlTextCard;

/**
 * The Class NLPCard.
 */
public class NLPCard extends DropdownChooseCard {

	/**
	 * Instantiates a new NLP card.
	 * 
	 * @param mediator the mediator
	 */
	public NLPCard(final Mediator mediator) {
		super("algorithm", "text");
		
		final CRACard cra = new CRACard(mediator);
		final WNACard wna = new WNACard(mediator);
		final CrawlTextCard textCrawler = new CrawlTextCard(mediator);
		final CrawlLinksCard linkCrawler = new CrawlLinksCard(mediator);
		final PennTreeCard ptc = new PennTreeCard(mediator);
		
		addCards(new AbstractTabCard[] {cra, wna, linkCrawler, textCrawler, ptc});

		if (Mediator.DEVEL_MODE) {
			final CreateAttributesCard createAttr = new CreateAttributesCard(mediator);
			addCards(new AbstractTabCard[] { createAttr });
		}
		// Called last, so every card, including the development-only one, is already added before
		// the hierarchy is set up.
		initCardHierarchy();
	}
}
