package app.render;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import oa.a_2;
import oa.m_2;

import of.c_2;
import of.k_2;
import of.t_2;
import of.v_2;
import of.z_2;

import util.DensityUtils;

import app.res.IdRes;

public class ThemePlugin extends a_2 {
    public final BlockSpanRenderer renderer;
    public final Context context;

    public ThemePlugin(BlockSpanRenderer renderer, Context context) {

        this.renderer = renderer;
        this.context = context;
    }

    @Override
    public void f(pa.c_2.a_2 options) {
        super.f(options);

        options.B(DensityUtils.dpToPx(context, 6f));
    }

    @Override
    public void g(m_2.b_2 builder) {
        builder.a(k_2.class, (visitor, node) -> {
            int length = visitor.r().length();
            visitor.p(node);
            int length1 = visitor.r().length();

            // Spans are set only if the node produced text, so empty titles get no style. The
            // spacer below is still always appended.
            if (length < length1) {
                visitor.r()
                        .j(new ForegroundColorSpan(context.getColor(IdRes.titleColor)), length, length1);
                visitor.r()
                        .j(new StyleSpan(Typeface.BOLD), length, length1);
                visitor.r()
                        .j(new AbsoluteSizeSpan(17, true), length, length1);
            }

            BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
        });
        builder.a(v_2.class, (visitor, node) -> {
            visitor.p(node);
            t_2 n = node.e();
            // With no e(), a spacer follows only if f() itself has an e() or f().
            if (n == null) {
                n = node.f();

                if (n != null && (n.e() != null || n.f() != null)) {
                    BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
                }
            } else if (!(n instanceof z_2)) {
                BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
            }
        });
        // Children only; no spacer is added after this node.
        builder.a(c_2.class, (visitor, node) -> {
            visitor.p(node);
        });
        builder.a(z_2.class, (visitor, node) -> {
            if (node.g() instanceof v_2) {
                BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
            }

            // A single non-breaking space is replaced by a background block, which a spacer then
            // follows.
            int length = visitor.r().length();
            visitor.r().append('\u00A0');
            int length1 = visitor.r().length();

            visitor.r().j(new BlockBackgroundSpan(this, context), length, length1);

            BlockSpanRenderer.appendBlock(renderer, visitor, BlockSpanRenderer.getHeight(renderer));
        });
    }
}
